/*
 * Full-screen dialog showing a single drawable whose resource ID is passed to newInstance.
 * onCreate reads the ID, onCreateView inflates the layout, binds ivPopup and sets the image, and
 * onActivityCreated sets up the dialog window. The Unbinder kept from onCreateView is released in
 * onDestroyView.
 */
package com.zaltatec.cloud.village.fragment.bubble;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaltatec.cloud.village.R;

public class PropDialogFragment extends DialogFragment {

    @BindView(R.id.iv_popup)
    ImageView ivPopup;
    Unbinder unbinder;
    /**
     * A drawable resource ID read from the arguments in onCreate and applied in onCreateView.
     */
    private int imageId;

    public static final PropDialogFragment newInstance(int id) {
        PropDialogFragment f = new PropDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("imageId", id);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature must come before super.onActivityCreated, which puts the view into the
        // dialog; requesting a window feature after content is added throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去除标题
        super.onActivityCreated(savedInstanceState);
        // An ARGB colour with a non-zero alpha and zero RGB, drawn as a translucent dark backdrop
        // behind the image.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xa0000000));
        // Sizing is done after super so it applies to the window that now holds the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//自己调整弹框大小
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes creation through newInstance; without arguments, getArguments() returns null and
        // this throws.
        imageId = getArguments().getInt("imageId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_prop_popup, container, false);
        // The Unbinder is kept so that onDestroyView can release the binding.
        unbinder = ButterKnife.bind(this, view);
        ivPopup.setImageResource(imageId);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases ivPopup; a second unbind on the same Unbinder throws.
        unbinder.unbind();
    }
}
