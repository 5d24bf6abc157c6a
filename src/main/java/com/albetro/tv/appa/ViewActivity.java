/*
 * Shows one playlist. It downloads the M3U named by the url extra on the shared background queue,
 * has M3U8Utils parse and group it, and then shows one focusable tab per group above a
 * three-column grid of the chosen group's channels. The search field filters whatever adapter is
 * current, and each newly shown group reapplies the field's text. groups must be set before
 * _showGroups runs, and adapter is replaced each time a tab is chosen.
 */
package com.albetro.tv.appa;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class ViewActivity extends AppCompatActivity {

	private String url = "";
	private String title = "";
	private List<GroupedM3U8Entry> groups = new ArrayList<>();
	/**
	 * Stays null until a group is first shown; the search listener checks for null, so typing
	 * before the load finishes does nothing.
	 */
	private M3U8Adapter adapter;

	private LinearLayout linear1, linear2, linear_groups;
	private TextView textview1;
	private ProgressBar progressbar1;
	private EditText edittext1;
	private HorizontalScrollView hscroll1;
	private RecyclerView recyclerview1;

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.view);
		initialize(_savedInstanceState);
		initializeLogic();
	}

	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		linear2 = findViewById(R.id.linear2);
		textview1 = findViewById(R.id.textview1);
		progressbar1 = findViewById(R.id.progressbar1);
		edittext1 = findViewById(R.id.edittext1);
		hscroll1 = findViewById(R.id.hscroll1);
		linear_groups = findViewById(R.id.linear_groups);
		recyclerview1 = findViewById(R.id.recyclerview1);

		// البحث في قنوات المجموعة المعروضة؛ الحقل الفارغ يعيدها كلها
		edittext1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence _s, int _start, int _count, int _after) {
			}

			@Override
			public void onTextChanged(CharSequence _s, int _start, int _before, int _count) {
				if (adapter != null) {
					adapter.getFilter().filter(_s);
				}
			}

			@Override
			public void afterTextChanged(Editable _s) {
			}
		});
	}

	private void initializeLogic() {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		textview1.setText(title);
		recyclerview1.setLayoutManager(new GridLayoutManager(this, 3));
		progressbar1.setVisibility(View.VISIBLE);

		// تنزيل القائمة إلى ملف مؤقت ثم تحويلها إلى JSON بجانبه
		final File m3uFile = new File(getCacheDir(), "playlist.m3u");
		// Both files have fixed names in the cache directory, so each load overwrites the files
		// left by the last one.
		final File jsonFile = new File(getCacheDir(), "playlist.json");
		// The download and conversion run on Utilities.globalQueue, a single background thread, so
		// loads queued from several places run one after another.
		Utilities.globalQueue.postRunnable(() -> {
			// try-with-resources closes the network stream whether the copy succeeds or fails, and
			// REPLACE_EXISTING lets it overwrite an earlier playlist.m3u.
			try (InputStream in = new URL(url).openStream()) {
				Files.copy(in, m3uFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				// A failed download ends the task here, so no conversion runs on a stale or
				// partial file.
				_showError(e.toString());
				return;
			}
			M3U8Utils.convert(m3uFile.getPath(), jsonFile.getPath(), new M3U8Utils.RequestDelegate() {
				@Override
				public void onSucces(List<M3U8Entry> m3u8) {
					progressbar1.setVisibility(View.GONE);
					// The whole list is replaced before _showGroups reads it.
					groups = M3U8Utils.groupM3U8Entries(m3u8);
					_showGroups();
				}

				@Override
				public void onFailed(String message) {
					_showError(message);
				}
			});
		});
	}

	/** Called from any thread; the message and the hidden loading bar go to the UI thread. */
	private void _showError(final String _message) {
		AndroidUtilities.runOnUIThread(() -> {
			progressbar1.setVisibility(View.GONE);
			SketchwareUtil.showMessage(getApplicationContext(), "تعذر تحميل القائمة: " + _message);
		});
	}

	/** One label per group, "title (size)", in the order given; the first group shows at once. */
	private void _showGroups() {
		// Clearing first keeps tabs from an earlier call from being added twice.
		linear_groups.removeAllViews();
		for (final GroupedM3U8Entry group : groups) {
			TextView tab = new TextView(this);
			tab.setText(group.groupTitle + " (" + group.listSize + ")");
			tab.setTextColor(0xFFFFFFFF);
			tab.setTextSize(15);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(30, 15, 30, 15);
			tab.setFocusable(true);
			// The highlight follows focus rather than touch, so moving with a D-pad shows which
			// tab is current; 0x0 is a fully transparent background.
			tab.setOnFocusChangeListener((v, hasFocus) -> v.setBackgroundColor(hasFocus ? 0xFF5E2785 : 0x0));
			tab.setOnClickListener(v -> _showChannels(group));
			linear_groups.addView(tab);
		}
		// An empty playlist makes no tabs and leaves the grid without an adapter.
		if (!groups.isEmpty()) {
			_showChannels(groups.get(0));
		}
	}

	/** The adapter gets a copy, since its filter rewrites the list it is given. */
	private void _showChannels(GroupedM3U8Entry _group) {
		adapter = new M3U8Adapter(new ArrayList<>(_group.entries));
		recyclerview1.setAdapter(adapter);
		// Switching tabs keeps the current search, because the new adapter is filtered at once
		// with the field's text.
		if (edittext1.length() > 0) {
			adapter.getFilter().filter(edittext1.getText());
		}
	}
}
