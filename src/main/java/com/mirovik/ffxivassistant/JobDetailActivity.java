/*
 * Shows one job's page. The job index from the intent selects an encrypted raw JSON resource and
 * an asset folder. The decrypted JSON fills the introduction, weapon and level text, and its two
 * skill arrays become Detail lists shown as rows of four tappable icon cells. onCreate's order
 * matters: screen width and job type are read first, and views and empty lists exist before
 * loadData fills them. Icons are drawn from assets only after that. showIconDetail opens a dialog
 * with an asset image stretched to screen width.
 */
package com.mirovik.ffxivassistant;

import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirovik.ffxivassistant.b.Detail;
import com.mirovik.ffxivassistant.d.AesCrypto;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobDetailActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout occLayout;
	private LinearLayout chaLayout;
	private TextView introView;
	private TextView weaponView;
	private TextView levelView;
	private ImageView backButton;
	private TextView titleView;
	private int type;
	private int rawResId;
	private JSONObject data;
	private List occSkills;
	private List chaSkills;
	private String jobName;
	/**
	 * Used by loadIcon and loadScaledBitmap, and set in onCreate before any icon is loaded.
	 */
	AssetManager assets;
	/**
	 * Display width in pixels; each skill cell is a quarter of it, and enlarged icons are scaled
	 * to it.
	 */
	int screenWidth;

	/**
	 * Packs the cha skills into rows of four, each cell a quarter of the screen wide (270 px on a
	 * 1080 px screen). A full row is attached at once, and a partial row is attached at the last
	 * skill. For 10 skills the rows hold 4, 4 and 2 cells. For 8, line becomes null after the
	 * second row, so that row is not added twice. An empty list adds nothing.
	 */
	private void addChaSkillViews() {
		LinearLayout line = null;
		for (int i = 0; i < chaSkills.size(); i++) {
			LinearLayout skillItem;
			if (line == null)
				line = (LinearLayout) LinearLayout.inflate(this,
						R.layout.item_skill_line, null);
			skillItem = (LinearLayout) LinearLayout.inflate(this,
					R.layout.item_skill, null);
			// Tapping a cell hands the skill's introduction path (its footer) to JobClickListener.
			skillItem.setOnClickListener(new JobClickListener(this,
					((Detail) chaSkills.get(i)).getFooter()));
			TextView header = (TextView) skillItem
					.findViewById(R.id.skill_name);
			ImageView body = (ImageView) skillItem
					.findViewById(R.id.skill_icon);
			body.setImageDrawable(loadIcon(((Detail) chaSkills.get(i))
					.getBody()));
			header.setText(((Detail) chaSkills.get(i)).getHeader());
			line.addView(skillItem, new LinearLayout.LayoutParams(screenWidth / 4,
					LinearLayout.LayoutParams.MATCH_PARENT));
			if (line.getChildCount() == 4) {
				chaLayout.addView(line);
				line = null;
			}
			if (i == chaSkills.size() - 1 && line != null)
				chaLayout.addView(line);
		}
	}

	/**
	 * Decodes an asset image into a drawable; on an I/O error it logs the error and returns null,
	 * which leaves the ImageView empty.
	 */
	private Drawable loadIcon(String url) {
		Drawable d = null;
		try (InputStream in = assets.open(url)) {
			Bitmap loadImage = BitmapFactory.decodeStream(in);
			d = new BitmapDrawable(getResources(), loadImage);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return d;
	}

	private void readScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_detail);
		readScreenWidth();
		readJobType();
		assets = getAssets();
		bindViews();
		loadData();
		addOccSkillViews();
		addChaSkillViews();
	}

	/**
	 * Maps the "type" extra (default 0) to the raw data file and to the folder name that prefixes
	 * icon and introduction paths; values outside 0 to 7 set neither.
	 */
	private void readJobType() {
		type = getIntent().getIntExtra("type", 0);
		switch (type) {
		case 0:
			rawResId = R.raw.glad2;
			jobName = "glad";
			break;
		case 1:
			rawResId = R.raw.pug2;
			jobName = "pug";
			break;
		case 2:
			rawResId = R.raw.mar2;
			jobName = "mar";
			break;
		case 3:
			rawResId = R.raw.lan2;
			jobName = "lan";
			break;
		case 4:
			rawResId = R.raw.arc2;
			jobName = "arc";
			break;
		case 5:
			rawResId = R.raw.conj2;
			jobName = "conj";
			break;
		case 6:
			rawResId = R.raw.thaum2;
			jobName = "thaum";
			break;
		case 7:
			rawResId = R.raw.arcan2;
			jobName = "arcan";
			break;
		}
	}

	/**
	 * Reads the raw resource, decrypts it and parses the JSON. Each skill object becomes a Detail
	 * whose body and footer paths carry the job folder, e.g. "glad/" plus the skill_icon value. A
	 * JSONException stops filling partway, but the title is still set from the intent.
	 */
	private void loadData() {
		try {
			try (InputStream is = getResources().openRawResource(rawResId)) {
				// Sizes the buffer from available() and fills it with a single read.
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				String s = new String(buffer, "UTF-8");
				s = AesCrypto.decrypt(s);
				// strip a leading byte order mark
				if (s.length() > 1 && s.charAt(0) == 0xFEFF)
					s = s.substring(1);
				data = new JSONObject(s);
			} catch (IOException e) {
				e.printStackTrace();
			}
			String intro = data.getString("introduction");
			String occWeapon = data.getString("weapon");
			String level = data.getString("senior");
			JSONArray occSkillsJson = data.getJSONArray("occ_skills");
			JSONArray chaSkillsJson = data.getJSONArray("cha_skills");
			for (int i = 0; i < occSkillsJson.length(); i++) {
				Detail d = new Detail();
				JSONObject o = occSkillsJson.getJSONObject(i);
				d.setBody(jobName + "/" + o.getString("skill_icon"));
				d.setHeader(o.getString("skill_name"));
				d.setFooter(jobName + "/" + o.getString("skill_introduction"));
				occSkills.add(d);
			}
			for (int i = 0; i < chaSkillsJson.length(); i++) {
				Detail d = new Detail();
				JSONObject o = chaSkillsJson.getJSONObject(i);
				d.setBody(jobName + "/" + o.getString("skill_icon"));
				d.setHeader(o.getString("skill_name"));
				d.setFooter(jobName + "/" + o.getString("skill_introduction"));
				chaSkills.add(d);
			}
			introView.setText(intro);
			weaponView.setText(occWeapon);
			levelView.setText(level);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		titleView.setText(getIntent().getStringExtra("title"));
	}

	/**
	 * Also creates both skill lists, so it has to run before loadData adds to them.
	 */
	private void bindViews() {
		chaSkills = new ArrayList();
		occSkills = new ArrayList();
		introView = (TextView) findViewById(R.id.job_intro);
		weaponView = (TextView) findViewById(R.id.job_weapon);
		levelView = (TextView) findViewById(R.id.job_level);
		occLayout = (LinearLayout) findViewById(R.id.skill_occ);
		chaLayout = (LinearLayout) findViewById(R.id.skill_cha);
		backButton = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		backButton.setOnClickListener(this);
	}

	/**
	 * Lays out the occ skills into occLayout with the same four-per-row grouping as the cha
	 * skills.
	 */
	private void addOccSkillViews() {
		LinearLayout line = null;
		for (int i = 0; i < occSkills.size(); i++) {
			LinearLayout skillItem;
			if (line == null)
				line = (LinearLayout) LinearLayout.inflate(this,
						R.layout.item_skill_line, null);
			skillItem = (LinearLayout) LinearLayout.inflate(this,
					R.layout.item_skill, null);
			skillItem.setOnClickListener(new JobClickListener(this,
					((Detail) occSkills.get(i)).getFooter()));
			TextView header = (TextView) skillItem
					.findViewById(R.id.skill_name);
			ImageView body = (ImageView) skillItem
					.findViewById(R.id.skill_icon);
			body.setImageDrawable(loadIcon(((Detail) occSkills.get(i))
					.getBody()));
			header.setText(((Detail) occSkills.get(i)).getHeader());
			line.addView(skillItem, new LinearLayout.LayoutParams(screenWidth / 4,
					LinearLayout.LayoutParams.MATCH_PARENT));
			if (line.getChildCount() == 4) {
				occLayout.addView(line);
				line = null;
			}
			if (i == occSkills.size() - 1 && line != null)
				occLayout.addView(line);
		}
	}

	/**
	 * Shows the asset image at url, scaled to screen width, in a dialog that closes on back or on
	 * a touch outside it.
	 */
	public void showIconDetail(String url) {
		Dialog dialog = new Dialog(this,R.style.dialog);
		View iconDetail = LinearLayout.inflate(this,
				R.layout.dialog_icon_detail, null);
		ImageView image = (ImageView) iconDetail.findViewById(R.id.icon_detail);
		image.setImageBitmap(loadScaledBitmap(url));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(iconDetail);
		dialog.show();
	}

	/**
	 * Keeps the aspect ratio while setting the width to the screen width. A 200 × 100 icon on a
	 * 1080 px screen gets height 1080 × 100 / 200 = 540, scale 5.4 on both axes. Returns null if
	 * the asset cannot be opened.
	 */
	private Bitmap loadScaledBitmap(String url) {
		Bitmap b = null;
		try (InputStream in = assets.open(url)) {
			Bitmap bt = BitmapFactory.decodeStream(in);
			int width = bt.getWidth();
			int height = bt.getHeight();
			// set the new size
			int newWidth = screenWidth;
			// Integer division truncates, so the vertical scale can come out slightly below the
			// horizontal one.
			int newHeight = screenWidth * height / width;
			// calculate the scale
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// create matrix for the manipulation
			Matrix matrix = new Matrix();
			// resize the Bitmap
			matrix.postScale(scaleWidth, scaleHeight);
			b = Bitmap.createBitmap(bt, 0, 0, width, height, matrix, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
