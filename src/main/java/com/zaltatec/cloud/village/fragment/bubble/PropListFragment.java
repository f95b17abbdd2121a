/*
 * Shows props in a horizontal RecyclerView backed by PropListAdapter. viewInit builds the list,
 * using the rvProp field that PropListFragment_ViewBinding assigns.
 */
package com.zaltatec.cloud.village.fragment.bubble;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.bubble.PropListAdapter;
import com.zaltatec.cloud.village.model.PropModel;

import java.util.ArrayList;

public class PropListFragment extends BaseBubbleFragment {
    @BindView(R.id.rv_prop)
    RecyclerView rvProp;
    /**
     * Created in initPropList; package-private like rvProp.
     */
    PropListAdapter propAdapter;

    public PropListFragment() {
    }

    @Override
    public View viewBindLayout(LayoutInflater inflater) {

        return inflater.inflate(R.layout.fragment_prop_list, null);
    }

    private void initPropList() {
        propAdapter = new PropListAdapter();
        // Horizontal scrolling, not reversed, so the first item sits at the start edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false);
        rvProp.setLayoutManager(layoutManager);
        ArrayList<PropModel> list = new ArrayList<>();
        // The adapter gets an empty list and is attached to rvProp.
        propAdapter.setNewData(list);
        rvProp.setAdapter(propAdapter);

    }

    @Override
    public void viewBindId(View view) {

    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        initPropList();
    }

}
