/*
 * Drives the add-record form. Each method starts one request, wraps it with the view's
 * bindAutoDispose, registers it in mRxManager and turns the reply into a View callback. Server
 * trees are reshaped into widget beans: relationship entries into Relationship, the whole address
 * tree recursively into AddressItem through setData, and one house level at a time into
 * HouseSelectItem. The view therefore walks the house tree by calling selectHouse for the first
 * level and selectHouseNext for each deeper one. Images are compressed with Luban off the main
 * thread, and authentication first fetches a token when none is given.
 */
package com.velridex.fumen_android.ui.main.mine.collect;

import com.alooa.luban.Luban;
import com.velridex.fumen_android.App;
import com.velridex.fumen_android.config.Constant;
import com.velridex.fumen_android.http.api.M;
import com.velridex.fumen_android.http.bean.resp.PostImgResp;
import com.velridex.fumen_android.http.bean.resp.SelectAddressResp;
import com.velridex.fumen_android.http.bean.resp.SelectAddressTree;
import com.velridex.fumen_android.http.bean.resp.SelectHouseResp;
import com.velridex.fumen_android.http.bean.resp.SelectRelationshipResp;
import com.velridex.fumen_android.http.bean.resp.Tree;
import com.velridex.fumen_android.http.subscriber.TSubscriber;
import com.velridex.fumen_android.ui.base.BasePresenter;
import com.velridex.fumen_android.widget.bean.HouseSelectItem;
import com.velridex.fumen_android.widget.bean.Relationship;
import com.velridex.library.util.StringUtils;
import com.velridex.widget.addr.bean.AddressItem;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectAddPresenter extends BasePresenter<CollectAddContract.View> implements CollectAddContract.Presenter {

    public CollectAddPresenter(App application, CollectAddContract.View view) {
        super(application, view);
    }

    @Override
    public void getVerificationCode(final String phoneNo, String smsType) {
        mRxManager.add(
                M.getVerificationCode(phoneNo, smsType).as(mView.bindAutoDispose())
                        .subscribeWith(new TSubscriber<String>(mView) {

                            @Override
                            public void onError(Throwable e) {
                                // super.onError runs first, so TSubscriber's own error handling
                                // still happens before the view's failure callback.
                                super.onError(e);
                                mView.onGetVerificationCodeFailed();
                            }

                            @Override
                            protected void _onNext(String n) {
                                // Only success is reported; the string the request emits is
                                // dropped.
                                mView.onGetVerificationCodeSuccess();
                            }
                        })
        );
    }

    @Override
    public void checkVerificationCode(String phoneNo, String smsType, String vcode) {
        mRxManager.add(
                M.checkVerificationCode(phoneNo, smsType, vcode).as(mView.bindAutoDispose())
                        .subscribeWith(new TSubscriber<String>(mView) {
                            @Override
                            protected void _onNext(String token) {
                                // The string emitted by the check is handed to the view as the
                                // token.
                                mView.onCheckVerificationCodeSuccess(token);
                            }
                        })
        );

    }

    @Override
    public void selectRelationship() {
        mRxManager.add(
                M.selectRelationship().as(mView.bindAutoDispose())
                        .subscribeWith(new TSubscriber<SelectRelationshipResp>(mView) {
                            @Override
                            protected void _onNext(SelectRelationshipResp selectRelationshipResp) {
                                // A null or empty list still reaches showRelationship as an empty
                                // list, so the view gets a callback on every success. Each Tree
                                // keeps only its id and text.
                                List<Relationship> relationshipList = new ArrayList<>();
                                if (selectRelationshipResp.getList() != null && !selectRelationshipResp.getList().isEmpty()) {
                                    for (Tree tree : selectRelationshipResp.getList()) {
                                        relationshipList.add(new Relationship(tree.getId(), tree.getText()));
                                    }
                                }
                                mView.showRelationship(relationshipList);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.onSelectRelationshipFailed();
                            }
                        })
        );
    }

    @Override
    public void selectAddress() {
        Flowable<SelectAddressResp> flowable = M.selectAddress();
        mRxManager.add(flowable.as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<SelectAddressResp>(mView) {
                    @Override
                    protected void _onNext(SelectAddressResp selectAddressResp) {
                        List<AddressItem> addressItemList = new ArrayList<>();
                        // setData fills addressItemList in place with the whole tree, so the view
                        // receives every level at once, unlike the house picker, which loads one
                        // level per request.
                        setData(selectAddressResp.getAddressTree(), addressItemList);
                        mView.setAddressDialogData(addressItemList);
                    }
                })
        );
    }

    @Override
    public void selectHouse(AddressItem addressItem, String parentId) {
        // The address id is the first argument to M.selectHouse and parentId the second.
        Flowable<SelectHouseResp> flowable = M.selectHouse(addressItem.id, parentId);
        mRxManager.add(flowable.as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<SelectHouseResp>(mView) {
                    @Override
                    protected void _onNext(SelectHouseResp getHouseListResp) {
                        // A missing or empty level becomes an empty list that is still passed on;
                        // isLeaf is copied onto each item along with id and text.
                        List<HouseSelectItem> houseSelectItemList = new ArrayList<>();
                        if (getHouseListResp.getHouseTree() != null && !getHouseListResp.getHouseTree().isEmpty()) {
                            for (Tree tree : getHouseListResp.getHouseTree()) {
                                houseSelectItemList.add(new HouseSelectItem(tree.getId(), tree.getText(), tree.isLeaf()));
                            }
                        }
                        // addressItem is captured from the call and returned with the items, so
                        // the view knows which address this level belongs to.
                        mView.setHouseDialogData(houseSelectItemList, addressItem);
                    }
                })
        );
    }

    @Override
    public void selectHouseNext(List<HouseSelectItem> list, String addressId, HouseSelectItem houseSelectItem, int position, boolean colse) {
        // The same order as selectHouse: the address id, then the chosen item's id as the parent.
        Flowable<SelectHouseResp> flowable = M.selectHouse(addressId, houseSelectItem.id);
        mRxManager.add(flowable.as(mView.bindAutoDispose())
                .subscribeWith(new TSubscriber<SelectHouseResp>(mView) {
                    @Override
                    protected void _onNext(SelectHouseResp getHouseListResp) {
                        // The response is converted the same way as in selectHouse: an empty or
                        // missing level gives an empty list.
                        List<HouseSelectItem> houseSelectItemList = new ArrayList<>();
                        if (getHouseListResp.getHouseTree() != null && !getHouseListResp.getHouseTree().isEmpty()) {
                            for (Tree tree : getHouseListResp.getHouseTree()) {
                                houseSelectItemList.add(new HouseSelectItem(tree.getId(), tree.getText(), tree.isLeaf()));
                            }
                        }
                        // list, position and colse were not used by the request and are handed
                        // back unchanged, alongside the new level and its parent item.
                        mView.setHouseDialogNextData(list, houseSelectItemList, houseSelectItem, position, colse);
                    }
                })
        );
    }


    /**
     * Flowable.just emits the whole list as one item, so each call produces exactly one complete
     * or one failed callback. Because observeOn(Schedulers.io()) comes before map, the Luban work
     * runs on an io thread, and the second observeOn moves the callbacks to the main thread.
     */
    @Override
    public <T> void compressImage(final int requestCode, final List<T> photoList, boolean isScale) {
        mRxManager.add(
                Flowable.just(photoList).observeOn(Schedulers.io())
                        .map(new Function<List<T>, List<File>>() {
                            @Override
                            public List<File> apply(List<T> photoList) throws Exception {
                                // Compressed files are written into the image cache directory from
                                // Constant.
                                Luban.Builder builder = Luban.with(mContext).setTargetDir(Constant.getImageCacheDir().getAbsolutePath());
                                // With isScale, the builder is given 800 as both max height and
                                // max width; otherwise no size limit is set.
                                if (isScale) {
                                    builder.setMaxHeight(800)
                                            .setMaxWidth(800);
                                }
                                return builder.load(photoList)
                                        .get();
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // doOnError reports the failure with the original requestCode and list.
                        // onErrorResumeNext(Flowable.empty()) then ends the stream quietly, so the
                        // error never reaches subscribe, which has no error consumer.
                        mView.compressImageFailed(throwable, requestCode, photoList);
                    }
                }).onErrorResumeNext(Flowable.empty())
                        .subscribe(new Consumer<List<File>>() {

                            @Override
                            public void accept(List<File> list) {
                                // requestCode and photoList return unchanged, so the view can
                                // match the files to the request that produced them.
                                mView.compressImageComplete(list, requestCode, photoList);
                            }
                        }));
    }

    @Override
    public <T> void postImg(final File file, final String type, final List<T> photo) {
        mRxManager.add(
                M.postImg(file, type).as(mView.bindAutoDispose())
                        .subscribeWith(new TSubscriber<PostImgResp>(mView) {
                            @Override
                            protected void _onNext(PostImgResp getImgResp) {
                                // The photo list argument is not used here; the file and type are
                                // echoed back with the response.
                                mView.onUploadImageSuccess(getImgResp, file, type);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only onPostImgFailure runs on failure; super.onError is not
                                // called, so TSubscriber's onError does not run for this request.
                                mView.onPostImgFailure();
                            }
                        })
        );
    }

    @Override
    public void postUserAuth(String token, String phone, String house_id, String at_house_cat
            , String relationship, String avatar, String id_card_photo, String identify_cat, String identify_num, String name
            , String birth_date, String people, String addr, String sex, String identify_valid_date, String card) {
        // A blank token by StringUtils.isBlank triggers a two-step chain: getTokenByCert with
        // identify_num, then postUserAuth with the token it emits. Otherwise the given token is
        // sent directly. Both branches send the same fifteen other fields in the same order and
        // report the result map through postUserAuthSuccess.
        if (StringUtils.isBlank(token)) {
            // No token yet: obtain one from the identity number first
            mRxManager.add(
                    M.getTokenByCert(identify_num).flatMap(new Function<String, Flowable<Map<String, Object>>>() {
                        @Override
                        public Flowable<Map<String, Object>> apply(String newToken) throws Exception {
                            return M.postUserAuth(newToken, phone, house_id, at_house_cat
                                    , relationship, avatar, id_card_photo, identify_cat, identify_num, name
                                    , birth_date, people, addr, sex, identify_valid_date, card);
                        }
                    })
                            .as(mView.bindAutoDispose())
                            .subscribeWith(new TSubscriber<Map<String, Object>>(mView) {
                                @Override
                                protected void _onNext(Map<String, Object> map) {
                                    mView.postUserAuthSuccess(map);
                                }
                            })
            );
        } else {
            mRxManager.add(
                    M.postUserAuth(token, phone, house_id, at_house_cat
                            , relationship, avatar, id_card_photo, identify_cat, identify_num, name
                            , birth_date, people, addr, sex, identify_valid_date, card)
                            .as(mView.bindAutoDispose())
                            .subscribeWith(new TSubscriber<Map<String, Object>>(mView) {
                                @Override
                                protected void _onNext(Map<String, Object> map) {
                                    mView.postUserAuthSuccess(map);
                                }
                            })
            );
        }
    }


    /**
     * Recursively copies the address tree into AddressItems, keeping order and depth. A null or
     * empty level adds nothing. Each item gets a fresh children list before recursing, so children
     * is never null, even for leaves. Example: A with children B and C gives one item A whose
     * children hold B and C, each with an empty children list.
     */
    private void setData(List<SelectAddressTree> addressTreeList, List<AddressItem> addressItemList) {
        if (addressTreeList != null && !addressTreeList.isEmpty()) {
            for (SelectAddressTree addressTree : addressTreeList) {
                // isLeaf is true only when getIsLeaf() equals the string "1"; any other value,
                // including null, counts as not a leaf.
                AddressItem addressItem = new AddressItem(addressTree.getId(), addressTree.getText(), "1".equals(addressTree.getIsLeaf()));
                addressItem.children = new ArrayList<>();
                setData(addressTree.getChildren(), addressItem.children);
                // Each item is added after its subtree is filled, but items are still appended in
                // the same order as addressTreeList.
                addressItemList.add(addressItem);
            }
        }
    }
}
