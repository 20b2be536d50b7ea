package org.fenveto;

import app.ads.adapter.AdsSdkCore;

/**
 * Declares no members of its own; all behaviour comes from AdsSdkCore.
 */
public class VA extends AdsSdkCore {
}
