/*
 * Font settings screen with two controls, both stored through TypeFaceSPHelper. A spinner picks a
 * typeface index, which is stored, posted on the "fonts_set" bus event, and followed by an
 * unanimated restart of this activity. A horizontal slider maps its text position to a size scale,
 * stores it on every touch event, and calls MyApplication.recreate when the finger lifts. On
 * start, the stored values are read back to position both controls.
 */
package com.dh.journey.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.customview.HorizontalSlideView;
import com.dh.journey.db.TypeFaceSPHelper;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.StringUtils;

public class TextSetUpActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.font_style_spi)
    AppCompatSpinner spi;
    @BindView(R.id.font_root_lin) LinearLayout rootLin;
    @BindView(R.id.horiZontalSlideView)
    HorizontalSlideView hsv;

    /**
     * Selected spinner position as a string, the form in which it is stored.
     */
    String index;
    Bundle sis;
    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sis=savedInstanceState;
        setContentView(R.layout.activity_text_set_up);
        mTitle.setText("设置字体");
        initView();
    }

    private void initView() {
       if (!StringUtils.isEmpty(TypeFaceSPHelper.getInstance().getTypeSize())){
           // Inverse of the touch mapping: offset = (size - 0.8) * 2000, so a stored 1.0 gives
           // 400. That is also the default used below, so no stored size behaves like 1.0.
           float savedSize=Float.parseFloat(TypeFaceSPHelper.getInstance().getTypeSize());
            float offset=(savedSize-0.8f)*2000.0f;
            hsv.Reloda(offset);
       }else {
           hsv.Reloda(400.0f);
       }

        // The stored index is restored before the listener is attached.
        if (!StringUtils.isEmpty(TypeFaceSPHelper.getInstance().getTypeIndex())) {
            spi.setSelection(Integer.parseInt(TypeFaceSPHelper.getInstance().getTypeIndex()), true);
        }else {
            spi.setSelection(0,true);
        }
        spi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                index=position+"";
                // Positions 0 to 7 post their own number; any other position posts nothing but is
                // still stored.
                switch (position){
                    case 0: RxFlowableBus.getInstance().post("fonts_set", 0);
                        break;
                    case 1: RxFlowableBus.getInstance().post("fonts_set", 1);
                        break;
                    case 2: RxFlowableBus.getInstance().post("fonts_set", 2);
                        break;
                    case 3: RxFlowableBus.getInstance().post("fonts_set", 3);
                        break;
                    case 4: RxFlowableBus.getInstance().post("fonts_set", 4);
                        break;
                    case 5: RxFlowableBus.getInstance().post("fonts_set", 5);
                        break;
                    case 6: RxFlowableBus.getInstance().post("fonts_set", 6);
                        break;
                    case 7: RxFlowableBus.getInstance().post("fonts_set", 7);
                        break;
                }

                TypeFaceSPHelper.getInstance().setTypeIndex(index);
                SnackbarUtil.showSnackShort(rootLin, TypeFaceSPHelper.getInstance().getTypeIndex());
                // Starts a fresh instance and finishes this one with no animation flag and
                // overridePendingTransition(0, 0), so the screen rebuilds without a visible
                // transition.
                Intent intent=new Intent(TextSetUpActivity.this,TextSetUpActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                overridePendingTransition(0,0);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        hsv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each event converts the slider position back to a size with textX / 2000 + 0.8,
                // so 400 becomes 1.0 and 0 becomes 0.8. Returning false lets the view's own touch
                // handling still run.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        float downSize = hsv.getTextX() / 2000.0f + 0.8f;
                        TypeFaceSPHelper.getInstance().setTypeSize(String.valueOf(downSize));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveSize = hsv.getTextX() / 2000.0f + 0.8f;
                        TypeFaceSPHelper.getInstance().setTypeSize(String.valueOf(moveSize));
                        break;

                    case MotionEvent.ACTION_UP:
                        float upSize = hsv.getTextX() / 2000.0f + 0.8f;
                        TypeFaceSPHelper.getInstance().setTypeSize(String.valueOf(upSize));
                        MyApplication.recreate();
                        break;
                }
                return false;
            }
        });
    }
}
