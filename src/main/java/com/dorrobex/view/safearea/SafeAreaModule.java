/*
 * Registers the "safe-area" view type. createView builds a SafeAreaLayout on the module scope, set
 * casts the view and passes the attributes unchanged to the base ViewModule.set through
 * applySafeArea, and getDefault gives a new empty AttrMap on each call.
 */
package com.dorrobex.view.safearea;

import android.view.View;

import com.dorrobex.engine.AttrMap;
import com.dorrobex.engine.ModuleContext;
import com.dorrobex.engine.property.PropertyHandler;
import com.dorrobex.engine.ui.ViewModule;

public class SafeAreaModule extends ViewModule {

    public SafeAreaModule(ModuleContext moduleContext) {
        super(moduleContext);
    }

    public PropertyHandler<SafeAreaLayout> getSafeAreaHandler(SafeAreaLayout view) {
        return null;
    }

    public SafeAreaLayout createSafeArea(AttrMap map) {
        return new SafeAreaLayout(getScope());
    }

    public void applySafeArea(SafeAreaLayout view, AttrMap map) {
        // Calls super.set explicitly, because calling set here would go through the override and
        // straight back into applySafeArea.
        super.set(view, map);
    }

    @Override
    public AttrMap getDefault() {
        return new AttrMap();
    }

    @Override
    public PropertyHandler getProHandler(Object view) {
        return getSafeAreaHandler((SafeAreaLayout) view);
    }

    @Override
    public void set(View view, AttrMap map) {
        applySafeArea((SafeAreaLayout) view, map);
    }

    @Override
    public String getType() {
        return "safe-area";
    }

    @Override
    public View createView(AttrMap params) {
        return createSafeArea(params);
    }
}
