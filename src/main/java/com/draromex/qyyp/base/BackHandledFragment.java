package com.draromex.qyyp.base;

import androidx.fragment.app.Fragment;

import com.draromex.qyyp.interfac.BackHandledInterface;

/**
 * A fragment that gets the first chance at back presses. When started it registers itself with
 * its activity, if that activity is a BackHandledInterface.
 */
public abstract class BackHandledFragment extends Fragment {

    /**
     * @return true when the fragment consumed the back press
     */
    public abstract boolean onBackPressed();

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }
}
