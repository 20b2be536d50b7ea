package org.fenveto;

import app.ads.adapter.HelperBase;

/**
 * Declares no members of its own; all behaviour comes from HelperBase.
 */
public class SVA extends HelperBase {
}
