/*
 * Runs a column-management screen with two lists: the user's visible columns in a four-wide grid
 * and the remaining columns in a vertical list, each backed by its own ColumnManageAdapter. In
 * edit mode, tapping a removable visible column moves it to the top of the other list, and tapping
 * a row in the other list appends it to the visible columns. Each move sets the entity's show
 * flag, passes it to the presenter and tells an OnMoreChangeListener, so a host can keep its tabs
 * in the visible list's order. Dragging runs through an ItemTouchHelper on the visible grid,
 * started in onStartDrag.
 */
package com.eldero.android.product.base.column.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.norlario.android.utilslibrary.ClickUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.channel.adapter.ColumnManageAdapter;
import com.eldero.android.product.base.touch.DragStartListener;
import com.eldero.android.product.base.touch.DragTouchCallback;
import com.eldero.android.product.base.column.mvp.ColumnEntity.ResourceEntity;
import com.eldero.android.product.base.column.mvp.ColumnPresenter;
import com.eldero.android.product.base.column.mvp.ColumnPresenter2;
import com.eldero.android.product.base.column.mvp.ColumnView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ColumnManageFragment extends BaseFragment<ColumnPresenter> implements ColumnView, DragStartListener {

    @ViewInject(R.id.more_rv)
    RecyclerView moreRecyclerView;
    @ViewInject(R.id.mine_channel_rv)
    RecyclerView mineRecyclerView;

    private ColumnManageAdapter moreAdapter;
    private ColumnManageAdapter mineAdapter;
    private OnMineItemClickListener mineClickListener;
    private OnMoreChangeListener changeListener;
    /**
     * Created in initDragHelper; onStartDrag uses it, so it must exist before any drag starts.
     */
    private ItemTouchHelper helper;
    private String channelId;


    public static ColumnManageFragment newInstance(String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString("CHANNEL_ID", channelId);
        ColumnManageFragment manageFragment = new ColumnManageFragment();
        manageFragment.setArguments(bundle);
        return manageFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.column_manage_fragment;
    }

    private void initDragHelper() {
        // The callback gets the adapter as its swap policy and is also handed back to the adapter,
        // which enables or disables dragging on each touch.
        DragTouchCallback dragTouchCallback = new DragTouchCallback(mineAdapter);
        helper = new ItemTouchHelper(dragTouchCallback);
        helper.attachToRecyclerView(mineRecyclerView);
        // Must come before holders are created, since the adapter only wires touch handling when
        // this is already set.
        mineAdapter.setDragListener(dragTouchCallback);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getString("CHANNEL_ID");
        }
        presenter.loadColumnList(channelId, "0");
        presenter.loadColumnList(channelId, "1");
    }

    @Override
    protected void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
        mineRecyclerView.setLayoutManager(layoutManager);
        mineRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager moreLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        moreRecyclerView.setLayoutManager(moreLayoutManager);
        moreRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void exitEditMode() {
        if (mineAdapter != null) {
            mineAdapter.setEditMode(false);
        }
    }

    public void enterEditMode() {
        if (mineAdapter != null) {
            mineAdapter.setEditMode(true);
        }
    }


    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter2();
    }

    @Override
    public void showColumnList(List<ResourceEntity> resource) {
        // Each call builds a new mode 0 adapter and attaches a new drag helper to it.
        mineAdapter = new ColumnManageAdapter(resource, 0, this);
        mineRecyclerView.setAdapter(mineAdapter);
        initDragHelper();
        mineAdapter.setClickListener((v, position) -> {
            if (mineAdapter.isEditMode()) {
                // Rows before UrlConstants.defaultChannel cannot be removed; the adapter also
                // hides their delete icon.
                if (position >= UrlConstants.defaultChannel) {
                    ResourceEntity entity = mineAdapter.getItems().get(position);
                    entity.setIsShow("0");
                    // If the other list has no adapter yet, a one-item list goes through
                    // showResources, which creates it.
                    if (moreAdapter == null) {
                        List<ResourceEntity> items = new ArrayList<>();
                        items.add(0, entity);
                        showResources(items);
                    } else {
                        moreAdapter.addItem(0, entity);
                    }
                    // The item is added to the other list before it is removed here, and its old
                    // position is passed on so the host can drop the tab at the same index.
                    mineAdapter.removeItem(position);
                    moreRecyclerView.scrollToPosition(0);
                    presenter.openResource(entity, channelId);
                    if (changeListener != null) {
                        changeListener.onTabRemoved(position);
                    }
                }
            } else {
                // Outside edit mode a tap only reports the position to the host.
                if (mineClickListener != null) {
                    mineClickListener.onMineItemClick(position);
                }
            }

        });
        mineAdapter.setOrderListener((from, to) -> {
            // The whole reordered list is saved on every move the adapter reports.
            presenter.saveResources(mineAdapter.getItems(), channelId);
            if (changeListener != null) {
                changeListener.onTabMoved(from, to);
            }
        });

    }

    @Override
    public void showResources(List<ResourceEntity> resource) {
        moreAdapter = new ColumnManageAdapter(resource, 1,this);
        moreRecyclerView.setAdapter(moreAdapter);
        moreAdapter.setClickListener((v, position) -> {
            // Quick double taps are ignored, and so is position -1, which getAdapterPosition
            // returns for a row already being removed.
            if (!ClickUtils.isFastDoubleClick() && position >= 0) {
                ResourceEntity dataBean = moreAdapter.getItems().get(position);
                dataBean.setIsShow("1");
                // The new visible entry takes the last visible item's order id plus one and is
                // appended at the end, after every current tab.
                ResourceEntity resourceEntity = mineAdapter.getItems().get(mineAdapter.getItemCount() - 1);
                dataBean.setOrderid(resourceEntity.getOrderid() + 1);
                mineAdapter.addItem(mineAdapter.getItemCount(), dataBean);
                moreAdapter.removeItem(position);
                presenter.openResource(dataBean, channelId);
                if (changeListener != null) {
                    changeListener.onTabAdded(dataBean);
                }
            }

        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the visible adapter when a draggable row is pressed down in edit mode.
        helper.startDrag(viewHolder);
    }

    public void setMineClickListener(OnMineItemClickListener listener) {
        this.mineClickListener = listener;
    }

    public interface OnMineItemClickListener {
        void onMineItemClick(int position);
    }

    public void setChangeListener(OnMoreChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Receives changes to the visible list, with positions taken from that list.
     */
    public interface OnMoreChangeListener {
        void onTabAdded(ResourceEntity entity);

        void onTabRemoved(int position);

        void onTabMoved(int from, int to);
    }
}
