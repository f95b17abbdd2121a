/*
 * Shows one image, or one video's cover frame, in a zoomable view inside a pager-style host.
 * newInstance stores the item in the arguments bundle, and onViewCreated reads it back to set up
 * the view. For a video it loads the cover image and shows a play button that opens the video url
 * in an external player. Single taps are forwarded to the host activity's listener, which onAttach
 * requires and onDetach clears. resetView undoes any zoom once the view exists.
 */
package com.zaltatec.cloud.village.shoppingmall.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.listener.OnFragmentInteractionListener;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.shoppingmall.model.ImgVideoPreviewItem;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class PreviewImgVideoFragment extends Fragment {
    private static final String ARGS_ITEM = "args_item";

    /**
     * Use this factory instead of the constructor, so the item lives in the arguments bundle and
     * comes back when the system re-creates the fragment.
     */
    public static PreviewImgVideoFragment newInstance(ImgVideoPreviewItem item) {
        final PreviewImgVideoFragment fragment = new PreviewImgVideoFragment();
        final Bundle args = new Bundle();
        args.putSerializable(ARGS_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; attaching to any other context fails at once
        // rather than on the first tap.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_img_video_preview_item, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that taps arriving after detach do nothing and the activity is no longer
        // referenced.
        mListener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on newInstance having set the arguments; the item comes back through Java
        // serialization.
        final ImgVideoPreviewItem item = (ImgVideoPreviewItem) getArguments().getSerializable(ARGS_ITEM);

        // With no item the layout stays empty: no image is loaded and no click handler is set.
        if (item == null) {
            return;
        }

        // A video shows its cover still, and its own url is used only by the play button; an image
        // shows its url directly.
        final String loadUrl = item.isVideo() ? item.getCoverUrl() : item.getUrl();

        final View playButton = view.findViewById(R.id.video_play_button);
        // Hidden first so that image items never show the button, whatever the layout default is.
        playButton.setVisibility(View.GONE);

        if (item.isVideo()) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.parse(item.getUrl()), "video/*");
                    try {
                        startActivity(i);
                    } catch (final ActivityNotFoundException e) {
                        Toast.makeText(getContext(), R.string.error_no_video_activity, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        ImageViewTouch imageViewTouch = (ImageViewTouch) view.findViewById(R.id.image_view);
        imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        imageViewTouch.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                // Null-checked because a tap can still arrive after onDetach has cleared the
                // listener.
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });

        // Loaded with high priority and fitCenter scaling, so the whole picture fits before the
        // user zooms.
        Glide.with(this.getActivity()).load(loadUrl).apply(new RequestOptions()
                .priority(Priority.HIGH).fitCenter()
        ).into(imageViewTouch);
    }

    /**
     * Does nothing if the view is not created or was already destroyed; otherwise it restores the
     * default zoom and position.
     */
    public void resetView() {
        if (getView() != null) {
            ((ImageViewTouch) getView().findViewById(R.id.image_view)).resetMatrix();
        }
    }
}
