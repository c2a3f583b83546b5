package com.oblafen.app.model;

import com.jkl.mymvp.f.c;

/**
 * Only d() reflects state, returning the checked flag; b(), c() and e() always return fixed
 * values.
 */
public class CheckableItem implements c{
    protected boolean checked;
    public boolean getChecked(){
        return checked;
    }
    public void setChecked(boolean checked){
        this.checked = checked;
    }
    @Override
    public boolean b() {
        return false;
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public String e() {
        return null;
    }

    @Override
    public boolean d() {
        return checked;
    }
}
