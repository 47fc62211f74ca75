/*
 * Lets the user pick a breeding type from a grid and hands the choice back through static fields
 * of HomeFragment before closing. The names and ids arrive as two serializable lists in the
 * starting intent and are matched by position. They must therefore be in the same order, and the
 * id list must be at least as long as the name list.
 */
package com.soltenix.cfdweather.function.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.soltenix.cfdweather.R;
import com.soltenix.cfdweather.function.home.adapter.BreedingTypeAdapter;
import com.soltenix.cfdweather.function.mainbody.view.BaseActivity;

import java.util.List;

public class BreedingTypeActivity extends BaseActivity {

	private ImageView back;
	private GridView gridView;
	private BreedingTypeAdapter adapter;
	private List<Integer> typeId;
	private List<String> name;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_breeding_type);

		Bundle bundle = this.getIntent().getExtras();
		// The extras must hold both lists; the grid is built from the names alone.
		name = (List<String>) bundle.getSerializable("name");
		typeId = (List<Integer>) bundle.getSerializable("id");

		init();
	}

	public void init() {
		back = (ImageView) findViewById(R.id.txy_zhenback);
		// The back image is handled by this activity's own onClick.
		back.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.list);
		adapter = new BreedingTypeAdapter(BreedingTypeActivity.this, name);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Name and id are taken at the same position, so a tap on the second cell stores
				// name index 1 together with id index 1.
				HomeFragment.choiceType = name.get(position);
				HomeFragment.choiceId = typeId.get(position);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txy_zhenback:
			// Back clears both choiceType and choiceId, so the first product is used again.
			HomeFragment.choiceType =null;
			HomeFragment.choiceId =0;
			finish();
			break;
		
		default:
			break;
		}
	}
	
	
	
}
