/*
 * Stand-in for the page engine com.dorrobex.engine, which loads and drives the view modules and
 * cannot be had here: just the members that the modules call, plus what a host needs to drive them.
 */
package com.dorrobex.engine.callback;

/**
 * The handle for a method call's answer; the modules call none of its members.
 */
public class CallbackContext {
}
