/*
 * Lets the user pick a country, state and city and saves the joined choice as their area. On
 * creation it reads a three-level country, state and city tree from the LocList.xml asset into the
 * shared static list. It then hosts two fragment pages in a view pager. It subscribes to event-bus
 * channel 1990, whose integer events move to the second page or lock and unlock swiping. On commit
 * it joins the static selected names with commas and sends them through the presenter. On success
 * it stores the area in Me, posts 1 on channel 1992 and closes.
 */
package com.dh.journey.ui.activity.user;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseFragment;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.common.Me;
import com.dh.journey.customview.CustomScrollViewPager;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.CityEntity;
import com.dh.journey.model.CountryEntity;
import com.dh.journey.model.ProvinceEntity;
import com.dh.journey.presenter.user.AddressSelectPresenter;
import com.dh.journey.ui.adapter.viewpage.MainTabAdapter;
import com.dh.journey.ui.fragment.user.AddressSelectOneFragment;
import com.dh.journey.ui.fragment.user.AddressSelectTwoFragment;
import com.dh.journey.view.user.AddressSelectView;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements AddressSelectView so the presenter can report the save result through
 * updateAddressSelectSuccess and updateAddressSelectFail.
 */
public class AddressSelectActivity extends BaseMvpActivity<AddressSelectPresenter> implements AddressSelectView {

    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.text_commit)
    TextView text_commit;
    @BindView(R.id.address_select_vp)
    CustomScrollViewPager vp;

    private MainTabAdapter mTabAdapter;
    private List<BaseFragment> mFragments;


    /**
     * Static, so it outlives this activity and is shared by every instance. It is replaced with a
     * new list each time lodaData reaches the start of the document.
     */
    public static List<CountryEntity> list;

    //下标
    public static int CountryIndex = 0;
    /**
     * Of the three indexes, only CountryIndex is set in this class: it is reset to 0 after a
     * successful save.
     */
    public static int ShengFenIndex = 0;
    public static int CityIndex = 0;

    /**
     * An empty string means nothing was chosen at that level. The commit handler skips empty state
     * and city names but always writes the country name.
     */
    public static String countryName = "";
    public static String provinceName = "";
    public static String cityName = "";

    /**
     * Holds the joined name between the commit click and the success callback, which stores this
     * same value in Me.
     */
    public String updatedName;

    /**
     * Kept as a field so onDestroy can unregister the exact Flowable returned by register.
     */
    Flowable<Integer> flowable;


    @OnClick(R.id.btn_back) void clickBack(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select);
        text_title.setText("地区设置");

        // lodaData runs before init, so the static list is filled before the fragments are created
        // and attached.
        lodaData();
        init();
        initRxListener();

    }

    @Override
    protected AddressSelectPresenter createPresenter() {
        return new AddressSelectPresenter(this);
    }


    private void initRxListener() {
        // The subscription is not disposed here; onDestroy unregisters it from channel 1990
        // instead.
        flowable = RxFlowableBus.getInstance().register(1990);
        flowable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // Every event, whatever its value, sets the commit button text.
                text_commit.setText("确定");
                // Value 1 jumps to the second page, 2 allows swiping and 3 blocks it. Any other
                // value only changes the button text.
                switch (integer){
                    case 1:
                        vp.setCurrentItem(1);
                        break;
                    case 2:
                        vp.setCanScroll(true);
                        break;
                    case 3:
                        vp.setCanScroll(false);
                        break;
                }
            }
        });
    }

    private void init() {

        mFragments = new ArrayList<>(2);
        mFragments.add(new AddressSelectOneFragment());
        mFragments.add(new AddressSelectTwoFragment());

        mTabAdapter = new MainTabAdapter(mFragments, getSupportFragmentManager());
        vp.setAdapter(mTabAdapter);
        // A limit equal to the page count (2) keeps both fragments alive when the other page is
        // shown.
        vp.setOffscreenPageLimit(mFragments.size());

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the left page. Dragging from page 0 toward page 1
                // keeps reporting position 0, so the title changes only once page 1 fully fills
                // the screen.
                if (position == 0) {
                    text_title.setText("地区设置");
                } else {
                    text_title.setText("地区");
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        text_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For example, country "A", state "B" and an empty city give "A,B"; an empty state
                // and city give just "A".
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(countryName);
                if(!provinceName.equals("")){
                    stringBuilder.append("," +provinceName);
                }

                if(!cityName.equals("")){
                    stringBuilder.append("," +cityName);
                }

                updatedName = stringBuilder.toString();
                // The result comes back asynchronously through updateAddressSelectSuccess or
                // updateAddressSelectFail.
                mvpPresenter.updateAddressSelect(updatedName);

            }
        });

    }

    /**
     * Builds the tree with three cursor variables. A CountryRegion, State or City object is
     * created on its start tag and added to its parent on its end tag, so cities must sit inside a
     * State and states inside a CountryRegion. If opening or parsing fails, the stack trace is
     * printed and list keeps whatever was built up to that point. That may be an earlier run's
     * list, or nothing, if the document start was never reached.
     */
    private void lodaData() {
        // 解析XML数据: 用XmlPullParser解析
        InputStream inputStream = null;
        try {
            // 1.获取解析器
            XmlPullParser pullParser = Xml.newPullParser();
            // 2.将解析的内容设置进去
            AssetManager assetManager = getAssets();
            inputStream = assetManager.open("LocList.xml");
            pullParser.setInput(inputStream, "utf-8");
            // 3.让解析器具体解析，并返回所解析到的元素种类
            int eventType = pullParser.getEventType();
            CountryEntity countryEntity = null;
            ProvinceEntity provinceEntity = null;
            CityEntity cityEntity = null;
            // 4.判断是否解析完毕
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // 5.判断当前元素是什么元素类型
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        list = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = pullParser.getName();
                        // 标签名为CountryRegion，说明是国家元素
                        if (name.equals("CountryRegion")) {
                            countryEntity = new CountryEntity();
                            countryEntity.countryCode = pullParser.getAttributeValue("", "Code");
                            countryEntity.countryName = pullParser.getAttributeValue("", "Name");
                            countryEntity.provinceList = new ArrayList<>();
                            // 标签名为State，说明是省份元素
                        } else if (name.equals("State")) {
                            provinceEntity = new ProvinceEntity();
                            provinceEntity.provinceCode = pullParser.getAttributeValue("", "Code");
                            provinceEntity.provinceName = pullParser.getAttributeValue("", "Name");
                            provinceEntity.cityList = new ArrayList<>();
                            // 标签名为City，说明是城市元素
                        } else if (name.equals("City")) {
                            cityEntity = new CityEntity();
                            cityEntity.cityCode = pullParser.getAttributeValue("", "Code");
                            cityEntity.cityName = pullParser.getAttributeValue("", "Name");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String name1 = pullParser.getName();
                        // 存一个城市数据就添加一次进省份集合中
                        if (name1.equals("City")) {
                            provinceEntity.cityList.add(cityEntity);
                        } else if (name1.equals("State")) {
                            countryEntity.provinceList.add(provinceEntity);
                        } else if (name1.equals("CountryRegion")) {
                            list.add(countryEntity);
                        }
                        break;
                }
                // 6.找下一个解析事件
                eventType = pullParser.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            // Closes the asset stream on every path, including after a parse error.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same channel, 1990, used in initRxListener, so later events no
        // longer reach this destroyed activity's views.
        RxFlowableBus.getInstance().unregister(1990,flowable);
    }

    @Override
    public void updateAddressSelectSuccess(BaseEntity entity) {
        CountryIndex = 0;

        Me.setArea(updatedName);
        // Notifies subscribers of channel 1992 with the value 1 before the screen closes.
        RxFlowableBus.getInstance().post(1992,1);
        finish();

    }

    @Override
    public void updateAddressSelectFail(String msg) {
        // Only a toast is shown; the activity stays open so the user can press commit again.
        Toast.makeText(this,"修改失败,请重试~", Toast.LENGTH_SHORT).show();
    }
}
