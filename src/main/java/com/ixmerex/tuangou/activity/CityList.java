package com.ixmerex.tuangou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.ixmerex.tuangou.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * City choice for the local screen: a city is tapped in the list, or typed and confirmed. The
 * chosen city becomes BenDiAty's city and title, and the local screen loads that city's deals; a
 * name not in the list is told and changes nothing.
 */
public class CityList extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private EditText edit_Cityname;
	private Button btn_queren, btn_qingchu;
	private ListView city_list;
	private ArrayList<String> cityNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		edit_Cityname = (EditText) findViewById(R.id.edit_Cityname);
		btn_queren = (Button) findViewById(R.id.btn_queren);
		btn_qingchu = (Button) findViewById(R.id.btn_qingchu);
		city_list = (ListView) findViewById(R.id.city_list);
		readCityNames();
		city_list.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item,
				R.id.name, cityNames));
		city_list.setOnItemClickListener(this);
		btn_queren.setOnClickListener(this);
		btn_qingchu.setOnClickListener(this);
	}

	/** One city name a line in R.raw.china_city_name. */
	private void readCityNames() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getResources().openRawResource(R.raw.china_city_name), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) {
					cityNames.add(line.trim());
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void setCity(String name) {
		BenDiAty.city = name;
		BenDiAty.text_cityName.setText(BenDiAty.GetCityName(name));
		new BenDiAty().GetBenDiItemInfo();
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setCity(cityNames.get(position));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_queren:
			String name = edit_Cityname.getText().toString().trim();
			if (cityNames.contains(name)) {
				setCity(name);
			} else {
				Toast.makeText(this, R.string.xuanzediqucuowu, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_qingchu:
			edit_Cityname.setText("");
			break;
		}
	}
}
