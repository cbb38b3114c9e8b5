package com.draromex.qyyp.interfac;

import com.draromex.qyyp.base.BackHandledFragment;

/**
 * Implemented by activities that hand back presses to a BackHandledFragment first.
 */
public interface BackHandledInterface {

    void setSelectedFragment(BackHandledFragment backHandledFragment);
}
