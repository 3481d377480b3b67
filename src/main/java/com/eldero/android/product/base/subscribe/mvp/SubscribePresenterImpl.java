/*
 * Presenter for the subscription screens that forwards each request to a SubscribeModel, handing
 * it a callback object built around this presenter so the result can reach the attached
 * SubscribeView. The one model, created together with the presenter, is the only state, and every
 * method shares it.
 */
package com.eldero.android.product.base.subscribe.mvp;

import com.eldero.android.platform.base.BasePresenter;

public class SubscribePresenterImpl extends BasePresenter<SubscribeView> implements SubscribePresenter {

    /**
     * One model per presenter instance; none of the methods replace it.
     */
    private SubscribeModel model = new SubscribeModel();

    @Override
    public void moveToTop(String classId) {
        // Fetches the user's subscriptions from the server and shows the merged local list.
        model.fetchClassResources(classId, new MyListViewCallback(this));
    }

    @Override
    public void loadClassResources(String classId) {
        model.loadResourcesByClass(classId, new ResourceListViewCallback(this));
    }

    @Override
    public void setTop(String classId, boolean isSet) {
        model.setTop(classId, isSet);
    }

    @Override
    public void updateSubscription(String classId, String classType, int position, int from) {
        // position goes to both the model call and the callback, while from goes only to the
        // callback.
        model.updateSubscription(classId, classType, position, new ItemUpdateViewCallback(this, from, position));
    }

    @Override
    public void loadClasses() {
        model.fetchClasses(new ClassLoadViewCallback(this));
    }

    @Override
    public void loadResources(String classId) {
        // classId is handed to the callback, while the model fetch itself takes no id.
        model.fetchResources(new SearchResourceViewCallback(this, classId));
    }

    @Override
    public void loadMySubscriptions() {
        // Shows the classes stored locally; loadClasses then refreshes them from the server.
        model.loadClasses(new ClassListViewCallback(this));
    }

    @Override
    public void refreshList() {
        model.loadMySubscriptions(new MySubscribeViewCallback(this));
    }
}
