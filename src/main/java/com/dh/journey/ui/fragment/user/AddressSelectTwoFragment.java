/*
 * Shows the provinces of the country chosen in AddressSelectActivity and, for a province with
 * cities, a city list in a panel. Picks are written back to that activity's static fields. On view
 * creation it loads provinceList for the stored CountryIndex, builds the adapters if that list is
 * non-empty, and subscribes once to bus key 1991. Event 1 reloads provinces for a newly chosen
 * country, clears their flags and posts 1 on key 1990. Event 2 hides the city panel. The
 * subscription is removed in onDestroy.
 */
package com.dh.journey.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseFragment;
import com.dh.journey.model.ProvinceEntity;
import com.dh.journey.ui.activity.user.AddressSelectActivity;
import com.dh.journey.ui.adapter.AddressCityAdapter;
import com.dh.journey.ui.adapter.AddressSelectShengFenAdapter;
import com.dh.journey.ui.contact.AddPinyinComparatorProvince;
import com.dh.journey.ui.contact.CharacterParser;
import com.dh.journey.ui.contact.SideBar;
import com.dh.journey.util.PinyinUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @describe 地址选择页面的 省份和城市 选择 fragment
 */

public class AddressSelectTwoFragment extends BaseFragment {

    /**
     * An index into AddressSelectActivity.list. It is copied from CountryIndex at view creation
     * and again on each event 1.
     */
    public int countryIndex = 0;

    //省份 切换列表
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.select_city_lv)
    ListView cityLv;
    @BindView(R.id.select_city_lin)
    LinearLayout cityLin;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.province_tv)
    TextView provinceTv;

    private View rootView;
    private AddressSelectShengFenAdapter adapter;
    private AddPinyinComparatorProvince pinyinComparator;
    private CharacterParser characterParser;
    public AddressCityAdapter ada;
    /**
     * Refers to the country's own provinceList object, so edits made in setAdapter change the
     * shared data too.
     */
    private List<ProvinceEntity> list;

    /**
     * Non-null once subscribed. It guards initRxListener so a recreated view does not add a second
     * subscriber.
     */
    Flowable<Integer> flowable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_address_select_two, container, false);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        countryIndex = AddressSelectActivity.CountryIndex;
        list = AddressSelectActivity.list.get(countryIndex).provinceList;

        // With no provinces the list view gets no adapter. The bus listener is still set up, so a
        // later country change can fill the list.
        if (list.size() != 0) {
            setAdapter();
        }

        initRxListener();
    }


    private void initRxListener() {
        // The fragment and its rootView outlive view recreation, so onViewCreated can run again.
        // This return keeps a single subscriber.
        if (flowable != null) {
            return;
        }
        flowable = RxFlowableBus.getInstance().register(1991);
        flowable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer integer) throws Exception {
                switch (integer) {
                    case 1:
                        countryIndex = AddressSelectActivity.CountryIndex;
                        list = new ArrayList<>();
                        list = AddressSelectActivity.list.get(countryIndex).provinceList;
                        // 切换国家 重置 所有省份为 非选中状态
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).flag = false;
                        }
                        provinceTv.setText("不设置");
                        if (list.size() != 0) {
                            setAdapter();
                        } else {
                            // Removing the adapter empties the province view when the new country
                            // has no provinces.
                            list_view.setAdapter(null);
                        }
                        RxFlowableBus.getInstance().post(1990, 1);
                        break;
                    case 2:
                        cityLin.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }


    public void setAdapter() {
        // Concatenating with "" turns a null name into the text "null", so this branch runs when
        // the first entry's name is null. Its cities are appended as ProvinceEntity items with the
        // city code and name, and then that first entry is removed. For example, [entry, A, B]
        // becomes [A, B]. Because list is the shared provinceList, a later call finds a real name
        // at index 0 and skips this step.
        if (("" + list.get(0).provinceName).equals("null")) {
            for (int i = 0; i < list.get(0).cityList.size(); i++) {
                ProvinceEntity pro = new ProvinceEntity();
                pro.provinceCode = list.get(0).cityList.get(i).cityCode;
                pro.provinceName = list.get(0).cityList.get(i).cityName;
                //使用与省份一样的数据格式, 只使用这个 相同的数据格式
                list.add(pro);
            }
            list.remove(0);
        }

        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new AddPinyinComparatorProvince();
        //根据a-z进行排序源数据
        Collections.sort(filledContactsData(), pinyinComparator);
        adapter = new AddressSelectShengFenAdapter(getActivity(), list);
        list_view.setAdapter(adapter);
        //设置省份的 列表
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The city panel is shown and re-filled only when cityList is non-null. Otherwise
                // it is hidden.
                boolean flag = false;//默认该省份无子城市列表
                // Exactly one province ends up flagged: the tapped one.
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(position).flag = true;
                    } else {
                        list.get(i).flag = false;
                    }
                }
                //选择了这个省
                provinceTv.setText(list.get(position).provinceName);
                AddressSelectActivity.provinceName = list.get(position).provinceName;


                // ShengFenIndex is read later by the city click handler to find which province's
                // cities are showing.
                AddressSelectActivity.ShengFenIndex = position;
                adapter.notifyDataSetChanged();

                // 这个操作,只刷新市的适配器
                if (list.get(position).cityList != null) {
                    // 切换省份成功, 去选择 城市
                    flag = true;
                    cityLin.setVisibility(View.VISIBLE);
                } else {
                    cityLin.setVisibility(View.GONE);
                }

                if (flag) {
                    ada = new AddressCityAdapter(getActivity(), list.get(position).cityList);
                    cityLv.setAdapter(ada);
                }

                // Switching province clears any city picked earlier, both in the activity and on
                // screen.
                AddressSelectActivity.cityName = ""; // 切换省的时候清除掉city的name
                cityTv.setText("不设置");

                //设置城市的 列表
                cityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //选择了这个城市
                        String city = list.get(AddressSelectActivity.ShengFenIndex).cityList.get(position).cityName;
                        cityTv.setText(city);

                        AddressSelectActivity.cityName = city;
                    }
                });
            }
        });
        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no province falls under that letter, so the list does not move.
                if (position != -1) {
                    list_view.setSelection(position);
                }
            }
        });
    }

    /**
     * 为ListView填充数据
     */
    private List<ProvinceEntity> filledContactsData() {
        // Null or empty input returns null. Otherwise each entry gets its first pinyin letter in
        // uppercase, or "#" when the name is null or the letter is outside A–Z.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // 汉字转换成拼音
                if (list.get(i).provinceName== null) {
                    list.get(i).sortLetters = "#";
                } else {
                    String pinyin = PinyinUtils.getPinYin(list.get(i).provinceName ).substring(0, 1).toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母
                    if (pinyin.matches("[A-Z]")) {
                        list.get(i).sortLetters = pinyin.toUpperCase();
                    } else {
                        list.get(i).sortLetters = "#";
                    }
                }
            }
            return list;
        } else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment's subscriber from key 1991 so later events on that key no longer
        // reach it.
        RxFlowableBus.getInstance().unregister(1991, flowable);
    }
}
