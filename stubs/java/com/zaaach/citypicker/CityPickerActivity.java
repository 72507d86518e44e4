// Stand-in for com.zaaach.citypicker.CityPickerActivity (CityPicker library, not served):
// a list of Chinese cities with a filter box; tapping one returns RESULT_OK with extra "picked_city".
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class CityPickerActivity extends Activity {

    /**
     * A fixed list of fifty cities, with no located city, hot cities or letter index as the
     * library offers.
     */
    private static final String[] CITIES = {
            "北京", "上海", "天津", "重庆", "广州", "深圳", "杭州", "南京", "苏州", "无锡",
            "宁波", "温州", "成都", "武汉", "西安", "长沙", "郑州", "济南", "青岛", "合肥",
            "福州", "厦门", "南昌", "昆明", "贵阳", "南宁", "海口", "三亚", "沈阳", "大连",
            "长春", "哈尔滨", "石家庄", "太原", "呼和浩特", "兰州", "西宁", "银川", "乌鲁木齐",
            "拉萨", "东莞", "佛山", "珠海", "中山", "惠州", "汕头", "湛江", "徐州", "常州", "烟台"
    };

    private final List<String> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setHint("输入城市名");
        root.addView(search);
        ListView list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shown);
        list.setAdapter(adapter);
        filter("");
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("picked_city", shown.get(position)));
                finish();
            }
        });
    }

    private void filter(String text) {
        shown.clear();
        for (String city : CITIES) {
            // Matches only the Chinese name as typed, so pinyin input finds nothing, unlike the
            // library's search, which also matches pinyin.
            if (city.contains(text)) {
                shown.add(city);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
