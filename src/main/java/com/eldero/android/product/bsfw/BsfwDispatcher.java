/*
 * A process-wide singleton that passes two service actions and two page lifecycle events on to
 * whichever listeners were registered last. Each relay method does nothing while its listener is
 * null.
 */
package com.eldero.android.product.bsfw;

public enum BsfwDispatcher {
    INSTANCE;
    /**
     * Holds one listener at a time, so each call to the setter replaces the previous one; passing
     * null turns fuwu and banshi into no-ops.
     */
    private BsfwListener selectbsfw;
    private FragmentListener onfragmentListerner;

    public void setSelectbsfw(BsfwListener selectbsfw){
        this.selectbsfw = selectbsfw;
    }

    public void setOnfragmentListener(FragmentListener listener){
        this.onfragmentListerner = listener;
    }

    /**
     * 服务
     */
    public void fuwu(){
        if(selectbsfw != null){
            selectbsfw.onFuwu();
        }
    }

    /**
     * 办事
     */
    public void banshi(){
        if(selectbsfw != null){
            selectbsfw.onBanshi();
        }
    }

    /**
     * 页面返回
     */
    public void onResum(){
        if(onfragmentListerner != null){
            onfragmentListerner.onResume();
        }
    }

    /**
     * 页面停止
     */
    public void onStop(){
        if(onfragmentListerner != null){
            onfragmentListerner.onStop();
        }
    }
}
