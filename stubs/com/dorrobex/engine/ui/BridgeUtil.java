/*
 * Stand-in for the page engine com.dorrobex.engine, which loads and drives the view modules and
 * cannot be had here: just the members that the modules call, plus what a host needs to drive them.
 */
package com.dorrobex.engine.ui;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BridgeUtil {

    /** The methods a module exposes to script, by name. */
    public static List<String> createBridgeObject(String[] methods) {
        return Collections.unmodifiableList(Arrays.asList(methods.clone()));
    }
}
