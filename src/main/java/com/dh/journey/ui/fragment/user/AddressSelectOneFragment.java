/*
 * Shows the country list for address selection and records the chosen country in static fields of
 * AddressSelectActivity. On view creation it takes that activity's shared country list and gives
 * each entry an uppercase initial from its pinyin. It then sorts the list in place and binds it to
 * the adapter. A tap flags one country, resets the stored province and city names, stores the
 * index, and posts integer events on bus keys 1991 and 1990. Which values it posts depends on
 * whether the country has provinces. The side bar jumps the list to the first entry under a
 * touched letter.
 */
package com.dh.journey.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseFragment;
import com.dh.journey.model.CountryEntity;
import com.dh.journey.ui.activity.user.AddressSelectActivity;
import com.dh.journey.ui.adapter.AddressSelectAdapter;
import com.dh.journey.ui.contact.AddPinyinComparatorCountry;
import com.dh.journey.ui.contact.CharacterParser;
import com.dh.journey.ui.contact.SideBar;
import com.dh.journey.util.PinyinUtils;

import java.util.Collections;
import java.util.List;

/**
 * @describe 地址选择页面的国家选择 fragment
 */

public class AddressSelectOneFragment extends BaseFragment {

    @BindView(R.id.country_tv)
    TextView countryTv;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;

    private View rootView;
    private AddressSelectAdapter adapter;
    private AddPinyinComparatorCountry pinyinComparator;
    private CharacterParser characterParser;
    /**
     * The same list object as AddressSelectActivity.list, so flags and sortLetters written here
     * are seen by every other reader of that list.
     */
    private List<CountryEntity> list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_address_select_one, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 国家列表取自 AddressSelectActivity 的 static 数据
        list = AddressSelectActivity.list;

        setAdapter();
    }

    /**
     * filledContactsData returns the field list itself, so sorting its result reorders the exact
     * list the adapter is then given.
     */
    public void setAdapter() {
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new AddPinyinComparatorCountry();
        //根据a-z进行排序源数据
        List<CountryEntity> filledData = filledContactsData();
        // A null result means the list is null or empty, and sorting is skipped.
        if (filledData != null) {
            Collections.sort(filledData, pinyinComparator);
        }
        adapter = new AddressSelectAdapter(getActivity(), list);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one entry ends up flagged: the tapped row becomes true and every other
                // row becomes false.
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(position).flag = true;
                    } else {
                        list.get(i).flag = false;
                    }
                }

                countryTv.setText(list.get(position).countryName);
                AddressSelectActivity.countryName = list.get(position).countryName;

                // Choosing a country clears any earlier province and city picks so they cannot
                // carry over to a different country.
                AddressSelectActivity.provinceName = "";
                AddressSelectActivity.cityName = "";

                //选择的就是这个国家
                AddressSelectActivity.CountryIndex = position;
                adapter.notifyDataSetChanged();

                // AddressSelectTwoFragment listens on key 1991. Value 1 makes it reload provinces
                // for CountryIndex, which is why the index is stored above before posting. Value 2
                // hides its city panel. With provinces, 1991 gets 1 and 1990 gets 2. Without
                // provinces, 1990 gets 3. Either way, 1991 then gets 2.
                if (list.get(position).provinceList.size() != 0) {
                    //该国有 省 列表
                    RxFlowableBus.getInstance().post(1991, 1);
                    RxFlowableBus.getInstance().post(1990, 2);
                } else {
                    RxFlowableBus.getInstance().post(1990, 3);
                }
                RxFlowableBus.getInstance().post(1991, 2);
            }
        });
        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no entry falls under that letter, and the
                // list then stays where it is.
                if (position != -1) {
                    list_view.setSelection(position);
                }

            }
        });
    }

    /**
     * 为ListView填充数据
     */
    private List<CountryEntity> filledContactsData() {
        // Null or empty input returns null rather than the list.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // 汉字转换成拼音
                if (list.get(i).countryName == null) {
                    list.get(i).sortLetters = "#";
                } else {
                    // Only the first pinyin character is kept and uppercased. A pinyin starting
                    // with "f" gives "F".
                    String pinyin = PinyinUtils.getPinYin(list.get(i).countryName).substring(0, 1).toUpperCase();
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
}
