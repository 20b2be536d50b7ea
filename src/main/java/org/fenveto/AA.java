package org.fenveto;

import app.ads.adapter.AdapterBase;

/**
 * Declares no members of its own; all behaviour comes from AdapterBase.
 */
public class AA extends AdapterBase {
}
