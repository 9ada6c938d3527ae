/*
 * Lets the user choose the app language: follow the system, Simplified Chinese or US English.
 * onClick maps the tapped option to a Locale. saveLanguage stores that Locale's language and
 * country codes through ConfigSPHelper, and changeAppLanguage pushes it into this activity's
 * Resources configuration. The back button finishes the activity.
 */
package com.dh.journey.ui.activity.user;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.db.ConfigSPHelper;
import com.dh.journey.util.ChangeLanguageHelper;

import java.util.Locale;

public class LanguageActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.text_title)
	TextView mTitle;
	@BindView(R.id.follow_system)
	ImageView mFollowSystem;
	@BindView(R.id.simple_chinese)
	ImageView mSimpleChinese;
	@BindView(R.id.english)
	ImageView mEnglish;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language);
	}


	@OnClick(R.id.btn_back)
	void clickBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.follow_system:
				Locale mLocale = null;
				// From Android N on, the system choice is the first entry of
				// ChangeLanguageHelper.sLocaleList. Below N it is Locale.getDefault.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					mLocale = ChangeLanguageHelper.sLocaleList.get(0);
				} else {
					mLocale = Locale.getDefault();
				}

				// The branches call save and change in different orders, but each branch runs
				// both.
				saveLanguage(mLocale);
				changeAppLanguage(mLocale);
				break;
			case R.id.simple_chinese:
				changeAppLanguage(Locale.SIMPLIFIED_CHINESE);
				saveLanguage(Locale.SIMPLIFIED_CHINESE);
				break;
			case R.id.english:
				changeAppLanguage(Locale.US);
				saveLanguage(Locale.US);
				break;
		}

	}

	public void saveLanguage(Locale m) {
		// Language and country are stored separately; for example, Locale.US stores "en" and "US",
		// and Locale.SIMPLIFIED_CHINESE stores "zh" and "CN".
		ConfigSPHelper.getInstance().setLanguage(m.getLanguage());
		ConfigSPHelper.getInstance().setCountry(m.getCountry());
	}

	public void changeAppLanguage(Locale locale) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Configuration configuration = getResources().getConfiguration();
		// setLocale exists from API 17. Older versions assign the public locale field directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			configuration.setLocale(locale);
		} else {
			configuration.locale = locale;
		}
		// This updates the Resources object in place. Text already shown keeps its old language
		// until the views are inflated or set again.
		getResources().updateConfiguration(configuration, metrics);
	}
}
