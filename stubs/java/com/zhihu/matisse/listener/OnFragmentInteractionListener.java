// Stand-in for Matisse 0.5.x listener.OnFragmentInteractionListener.
package com.zhihu.matisse.listener;

public interface OnFragmentInteractionListener {
    void onClick();
}
