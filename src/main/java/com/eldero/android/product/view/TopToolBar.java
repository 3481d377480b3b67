/*
 * Custom title bar, inflated from a layout with a left image, a title, a right image and a divider
 * line. XML attributes are applied once after inflation through the public setters, which callers
 * may also use later. Clicks on either image go to ToolBarClickListener fields that can be set or
 * replaced at any time.
 */
package com.eldero.android.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;

public class TopToolBar extends RelativeLayout {

	private ImageView leftImage;
	private TextView titleView;
	private ImageView rightImage;
	private View lineView;
	private ToolBarClickListener leftListener;
	private ToolBarClickListener rightListener;
	private Context context;

	/**
	 * Code-only constructor: the views are inflated but no attributes are read, so the title and
	 * images keep the layout's defaults.
	 */
	public TopToolBar(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public TopToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		// initView must run first, because initAttrs calls setters that use the views it finds.
		initAttrs(context, attrs);
	}

	public TopToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
		initAttrs(context, attrs);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopToolBar);

		// Values are read by index in the styleable's attribute order. Colors and resource ids
		// default to -1 and paddings to 0, which the setters treat as unset or hidden.
		CharSequence titleStr = typedArray.getText(8);
		int color = typedArray.getColor(7, -1);
		int leftImage = typedArray.getResourceId(2, -1);
		int rightImage = typedArray.getResourceId(5, -1);
		int padding = typedArray.getDimensionPixelSize(1, 0);
		int leftPadding = typedArray.getDimensionPixelSize(3, 0);
		int rightPadding = typedArray.getDimensionPixelSize(6, 0);
		int lineColor = typedArray.getColor(4, -1);
		boolean theme = typedArray.getBoolean(0, false);

		setTitle(titleStr);
		setTitleColor(color);
		setLeftImageResource(leftImage);
		setRightImageResource(rightImage);
		// A non-zero shared padding overrides the per-image paddings, which apply only when it is
		// 0.
		if (padding != 0) {
			setPadding(padding);
		} else {
			setLeftImagePadding(leftPadding);
			setRightImagePadding(rightPadding);
		}
		setLineColor(lineColor);
		setTheme(theme);

		// recycle returns the TypedArray to the system, so it must not be read afterwards.
		typedArray.recycle();
	}

	private void initView() {
		View.inflate(getContext(), R.layout.top_toolbar, this);

		titleView = (TextView) findViewById(R.id.top_title_tv);
		leftImage = (ImageView) findViewById(R.id.top_left_iv);
		rightImage = (ImageView) findViewById(R.id.top_right_iv);
		lineView = findViewById(R.id.top_line_view);

		// The field is read on each click, so a listener set later still works, and a null one
		// makes the click do nothing.
		leftImage.setOnClickListener(v -> {
			if (leftListener != null) leftListener.onClick();
		});

		rightImage.setOnClickListener(v -> {
			if (rightListener != null) rightListener.onClick();
		});
	}

	public void setTitle(@StringRes int titleId) {
		titleView.setText(titleId);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setTitleColor(int color) {
		// -1 means no color, so an ARGB value of -1 (opaque white) is also ignored.
		if (color == -1) return;
		titleView.setTextColor(color);
	}

	public void setLeftImagePadding(int left_padding) {
		leftImage.setPadding(left_padding, left_padding, left_padding, left_padding);
	}

	public void setLeftImageResource(int resId) {
		// A negative id, such as the -1 default from initAttrs, hides the image with GONE;
		// otherwise the image is shown and tinted black by a color filter.
		if (resId >= 0) {
			leftImage.setVisibility(View.VISIBLE);
			leftImage.setImageResource(resId);
			leftImage.setColorFilter(Color.BLACK);
		} else {
			leftImage.setVisibility(View.GONE);
		}
	}

	public void setLineColor(int color) {
		if (color == -1) return;
		lineView.setBackgroundColor(color);
	}
    /*
    设置分隔线颜色
    (resId)
     */
	public void setLineColorResource(@ColorRes int colorResId) {
		lineView.setBackgroundResource(colorResId);
	}

	public void setOnLeftClickListener(ToolBarClickListener leftListener) {
		this.leftListener = leftListener;
	}

	public void setOnRightClickListener(ToolBarClickListener rightListener) {
		this.rightListener = rightListener;
	}

	public void setPadding(int padding) {
		leftImage.setPadding(padding, padding, padding, padding);
		rightImage.setPadding(padding, padding, padding, padding);
	}

	public void setRightImagePadding(int right_padding) {
		rightImage.setPadding(right_padding, right_padding, right_padding, right_padding);
	}

	public void setRightImageResource(int resId) {
		// Same rule as the left image, without the black color filter.
		if (resId >= 0) {
			rightImage.setVisibility(View.VISIBLE);
			rightImage.setImageResource(resId);
		} else {
			rightImage.setVisibility(View.GONE);
		}
	}

	public void setTheme(boolean theme) {
		// Chooses the dark or the normal background selector, for the left image only.
		if (theme) {
			leftImage.setBackgroundResource(R.drawable.general_topbtn_dark_selector);
		} else {
			leftImage.setBackgroundResource(R.drawable.general_topbtn_selector);
		}
	}

	public interface ToolBarClickListener {
		void onClick();
	}
}
