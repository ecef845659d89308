/*
 * Builds a search header from the view_head_search layout: a text field whose keyboard search
 * action runs a search, and a cancel button. Both are forwarded to one listener that is set later.
 * A search goes through only when hsv_is_empty_allowed permits it or the field holds text, and it
 * passes the field's current text. Building the view also changes the hosting Activity's window so
 * content is drawn under a transparent status bar, with the header row pushed below it.
 */
package com.velridex.fumen_android.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alooa.ui.util.StatusBarUtils;
import com.velridex.fumen_android.R;
import com.velridex.fumen_android.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class HeadSearchView extends LinearLayout {
    private SearchViewListenter searchViewListenter;
    private boolean isAllowEmptySearch = false;
    private EditText editText;

    public interface SearchViewListenter {
        void cancel();
        void searchContent(String text);
    }

    public HeadSearchView(Context context) {
        this(context, null);
    }

    public HeadSearchView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getContext().getResources().getColor(R.color.default_bg_head_title));
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HeadSearchView);
        // hsv_is_empty_allowed allows a search with empty text, and hsv_hint is the hint.
        isAllowEmptySearch = array.getBoolean(R.styleable.HeadSearchView_hsv_is_empty_allowed, false);
        String hint = array.getString(R.styleable.HeadSearchView_hsv_hint);

        View view = inflate(context, R.layout.view_head_search, null);
        this.addView(view);

        editText = (EditText) view.findViewById(R.id.search_content_view);
        {
            // A missing hsv_hint sets an empty hint, replacing any hint the inflated layout
            // carried.
            if (hint != null) {
                editText.setHint(hint);
            } else {
                editText.setHint("");
            }
        }

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; other actions return false
                // and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Built once and kept in the field. Each subscription makes it emit one empty
                    // string at once on the calling thread, and that item is what calls search().
                    if (observable == null) {
                        observable = Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> e) throws Exception {
                                e.onNext("");
                            }
                        });
                    }
                    // Each press subscribes anew and so gets its own emission, which means every
                    // press reaches search().
                    observable.throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            search();
                        }
                    });
                    return true;
                }
                return false;
            }
        });

        TextView cancel = (TextView) view.findViewById(R.id.btn_head_cancel);
        cancel.setClickable(true);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, cancel does nothing; it never finishes the Activity,
                // unlike the back area in HeadTitleView.
                if (searchViewListenter != null) {
                    searchViewListenter.cancel();
                }
            }
        });
        // These params go on the inflated row, not on this view: full width and 40dp high. On
        // KitKat and later they also get a top margin equal to the status bar height, leaving that
        // band to this view's background.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                Utils.dip2px(context, 40));
        // Other contexts change no window state and keep a zero top margin.
        if (getContext() instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                params.topMargin = StatusBarUtils.getStatusBarHeight();
                //透明状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // On Lollipop and later the translucent flag just added is cleared again. It is
                // replaced by full-screen layout, OR-ed into the existing system UI flags, and a
                // transparent status bar whose background the window draws.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | window.getDecorView().getSystemUiVisibility());
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
            // Runs for every Activity context, including below KitKat, where no flags were
            // changed.
            StatusBarUtils.setStatusBarLightMode((Activity) getContext());
        }
        view.setLayoutParams(params);
        array.recycle();
    }

    public void setSearchViewListenter(SearchViewListenter searchViewListenter) {
        this.searchViewListenter = searchViewListenter;
    }

    private Observable observable;
    private void search() {
        // Example: with hsv_is_empty_allowed off, an empty field calls no one, while "abc" calls
        // searchContent("abc"). Text is not trimmed, so a field of spaces counts as non-empty.
        if (isAllowEmptySearch || (editText != null && !editText.getText().toString().isEmpty())) {
            if (searchViewListenter != null) {
                searchViewListenter.searchContent(editText.getText().toString());
            }
        }
    }

    public EditText getEditText() {
        return editText;
    }
}
