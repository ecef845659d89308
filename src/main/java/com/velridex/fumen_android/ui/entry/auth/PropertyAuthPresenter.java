/*
 * Loads the form's lookup data from the server and maps each response into widget items for
 * PropertyAuthActivity. Every request is added to mRxManager, bound to the view's auto-dispose,
 * and handled by a TSubscriber built with the view, so only the success path is written here.
 * House queries use the address id and a parent id: empty for the top level, or the clicked item's
 * id for the next one. Address data is a nested tree, which setData copies recursively.
 */
package com.velridex.fumen_android.ui.entry.auth;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.QrHouseResp;
import com.velridex.fumen_android.http.bean.resp.SelectAddressResp;
import com.velridex.fumen_android.http.bean.resp.SelectAddressTree;
import com.velridex.fumen_android.http.bean.resp.SelectHouseResp;
import com.velridex.fumen_android.http.bean.resp.SelectRelationshipResp;
import com.velridex.fumen_android.http.bean.resp.Tree;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.fumen_android.widget.bean.HouseSelectItem;
import com.velridex.fumen_android.widget.bean.Relationship;
import com.velridex.widget.addr.bean.AddressItem;

import java.util.ArrayList;
import java.util.List;

public class PropertyAuthPresenter extends BasePresenter<PropertyAuthContract.View> implements PropertyAuthContract.Presenter {

    public PropertyAuthPresenter(App app, PropertyAuthContract.View view) {
        super(app, view);
    }

    @Override
    public void selectRelationship() {
        mRxManager.add(M.selectRelationship()
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<SelectRelationshipResp>(mView) {
                    @Override
                    protected void _onNext(SelectRelationshipResp selectRelationshipResp) {
                        List<Relationship> relationshipList = new ArrayList<>();
                        // A null or empty list still reaches the view, as an empty list.
                        if (selectRelationshipResp.getList() != null && !selectRelationshipResp.getList().isEmpty()) {
                            for (Tree tree : selectRelationshipResp.getList()) {
                                Relationship relationship = new Relationship(tree.getId(), tree.getText());
                                relationshipList.add(relationship);
                            }
                        }
                        mView.showRelationship(relationshipList);
                    }
                }));
    }

    @Override
    public void selectAddress() {
        mRxManager.add(M.selectAddress()
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<SelectAddressResp>(mView) {
                    @Override
                    protected void _onNext(SelectAddressResp resp) {
                        ArrayList<AddressItem> addressItems = new ArrayList<>();
                        // Converts the whole nested tree before the view gets it, so the dialog
                        // holds every level at once.
                        setData(resp.getAddressTree(), addressItems);
                        mView.setAddressDialogData(addressItems);
                    }
                }));
    }

    @Override
    public void selectHouse(final AddressItem item, String id) {
        // Called with an empty id for the top level; item is passed back so the view can record
        // which address the houses belong to.
        mRxManager.add(M.selectHouse(item.id, id)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<SelectHouseResp>(mView) {
                    @Override
                    protected void _onNext(SelectHouseResp resp) {
                        List<HouseSelectItem> list = new ArrayList<>();
                        if(resp.getHouseTree() != null && !resp.getHouseTree().isEmpty()) {
                            for(Tree tree : resp.getHouseTree()) {
                                HouseSelectItem selectItem = new HouseSelectItem(tree.getId(), tree.getText(), tree.isLeaf());
                                list.add(selectItem);
                            }
                        }
                        mView.setHouseDialogData(list, item);
                    }
                }));
    }

    @Override
    public void selectHouseNext(final List<HouseSelectItem> selectItems, String amAddressId, final HouseSelectItem last, final int depth, final boolean isModify) {
        // Uses the clicked item's id as the parent; an empty result tells the view that last ends
        // its branch.
        mRxManager.add(M.selectHouse(amAddressId, last.id)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<SelectHouseResp>(mView) {
                    @Override
                    protected void _onNext(SelectHouseResp resp) {
                        List<HouseSelectItem> list = new ArrayList<>();
                        if(resp.getHouseTree() != null && !resp.getHouseTree().isEmpty()) {
                            for(Tree tree : resp.getHouseTree()) {
                                HouseSelectItem selectItem = new HouseSelectItem(tree.getId(), tree.getText(), tree.isLeaf());
                                list.add(selectItem);
                            }

                        }

                        // The caller's path, parent, depth and flag are echoed back unchanged so
                        // the view can update the right dialog level.
                        mView.setHouseDialogNextData(selectItems, list, last, depth, isModify);
                    }
                }));
    }

    @Override
    public void qrHouse(String type, String amHouseId) {
        mRxManager.add(M.qrHouse(type, amHouseId)
                .as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<QrHouseResp>(mView) {
                    @Override
                    protected void _onNext(QrHouseResp resp) {
                        mView.onQrHouseSuccess(resp);
                    }
                }));
    }

    /**
     * Depth-first copy: each node gets its own children list filled before it is appended, and a
     * null or empty list adds nothing.
     */
    private void setData(List<SelectAddressTree> list, List<AddressItem> addressItems) {
        if(list != null && !list.isEmpty()) {
            for(SelectAddressTree tree : list) {
                // A node counts as a leaf only when its flag is exactly "1"; null or any other
                // value means not a leaf.
                AddressItem item = new AddressItem(tree.getId(), tree.getText(), "1".equals(tree.getIsLeaf()));
                item.children = new ArrayList<>();
                setData(tree.getChildren(), item.children);
                addressItems.add(item);
            }
        }
    }
}
