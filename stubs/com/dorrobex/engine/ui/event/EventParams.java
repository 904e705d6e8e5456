/*
 * Stand-in for the page engine com.dorrobex.engine, which loads and drives the view modules and
 * cannot be had here: just the members that the modules call, plus what a host needs to drive them.
 */
package com.dorrobex.engine.ui.event;

import java.util.LinkedHashMap;

/**
 * An event's values by name.
 */
public class EventParams extends LinkedHashMap<String, Object> {
}
