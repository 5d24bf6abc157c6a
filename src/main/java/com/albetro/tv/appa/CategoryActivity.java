package com.albetro.tv.appa;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CategoryActivity extends AppCompatActivity {

	/**
	 * One Timer backs the double-back-to-exit window; each first back press schedules a new task
	 * on its background thread rather than creating a new Timer.
	 */
	private Timer _timer = new Timer();
	/**
	 * The reset task most recently scheduled on _timer; onBackPressed replaces it on each first
	 * press and never cancels the previous one.
	 */
	private TimerTask timer;

	/**
	 * Default database instance; every node reference field below is taken from it while the
	 * activity object is being constructed.
	 */
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();

	// الثوابت والمتغيرات الأساسية
	private String fontName = "";
	private String typeace = "";
	private HashMap<String, Object> stopp = new HashMap<>();
	private double position = 0;
	/**
	 * Back-press state read by onBackPressed: 0 means no press in the last second, 1 means one
	 * press is pending and the next press leaves the app.
	 */
	private double exit = 0;
	private String share = "";
	private String link_file = "";
	private String name_file = "";
	private String type_linl = "";
	private String te2_file = "";
	private String image_file = "";
	private double slider_count = 0;
	/**
	 * Holds the node name of the list on screen ("chnel", "fll", "ggg", "chh", "f6", "f7" or
	 * "bbo"); the refresh icon dispatches on it, and any other value, such as the initial empty
	 * string, makes a refresh do nothing. initializeLogic sets it to "chnel" before the first
	 * read.
	 */
	private String currentCategory = ""; // لمتابعة القسم الحالي
	private String url = "";

	// قوائم البيانات
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Entries of the node currently shown; each load assigns a brand-new list here and then passes
	 * that same list object to a new Listview1Adapter, so the field and the adapter's list start
	 * out identical after every load.
	 */
	private ArrayList<HashMap<String, Object>> data = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> map = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> mapp = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> mar = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> slidermap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> nno = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> vp = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> m7 = new ArrayList<>();

	// حوار التحديث
	private AlertDialog noticeDialog;

	// الكائنات المبنية
	private LinearLayout linear1, linear46, linear8, linear_loading;
	private ImageView imageview4, imageview5;
	private HorizontalScrollView hscroll1;
	/**
	 * The entry grid, a RecyclerView despite its name; it is hidden while a tab's read is pending
	 * and shown again when the read returns or fails.
	 */
	private RecyclerView listview1;
	private LinearLayout linear89, linear7;
	private Button button1, button2, button3;
	private TextView textview14566, textview14628;
	private ProgressBar progressbar1;
	
	// مكونات شريط التصنيفات
	private LinearLayout linear11, linear12, linear13, linear14, linear15, linear88, linear16;
	private ImageView imageview6, imageview7, imageview8, imageview9, imageview10, imageview11, imageview12;
	private TextView textview14627, textview14622, textview14623, textview14624, textview14625, textview14626, textview14621;

	// الكائنات الأخرى
	private AlertDialog.Builder dialog;
	private AlertDialog.Builder d;
	private Intent i = new Intent();
	private Intent intent = new Intent();
	private Intent maintenance = new Intent();
	private Intent pp = new Intent();
	
	/**
	 * Preference files opened in initialize; the adapter separately opens the "subs" file for
	 * stored package passwords.
	 */
	private SharedPreferences shared, file_m3u, me;

	// مراجع Firebase
	private DatabaseReference sa1 = _firebase.getReference("sa1");
	/**
	 * chnel and the next six references are the list nodes the tabs read and refresh; sa1 and a9
	 * are watched only for version notices.
	 */
	private DatabaseReference chnel = _firebase.getReference("chnel");
	private DatabaseReference fll = _firebase.getReference("fll");
	private DatabaseReference bbo = _firebase.getReference("bbo");
	private DatabaseReference ggg = _firebase.getReference("ggg");
	private DatabaseReference f6 = _firebase.getReference("f6");
	private DatabaseReference chh = _firebase.getReference("chh");
	private DatabaseReference f7 = _firebase.getReference("f7");
	private DatabaseReference a9 = _firebase.getReference("a9");
	/**
	 * Listeners are kept in fields so that onDestroy can remove exactly the same instances that
	 * initialize registered.
	 */
	private ChildEventListener _sa1_child_listener, _chnel_child_listener, _fll_child_listener, 
			_bbo_child_listener, _ggg_child_listener, _f6_child_listener, _chh_child_listener, 
			_f7_child_listener, _a9_child_listener;

	private InterstitialAd ad;
	private String _ad_unit_id;
	private InterstitialAdLoadCallback _ad_interstitial_ad_load_callback;
	private FullScreenContentCallback _ad_full_screen_content_callback;

	/**
	 * Order matters here: initialize assigns every view field and listener that initializeLogic
	 * then styles and uses, so swapping the two calls would dereference unassigned views.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.category);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}

	/**
	 * Binds views and preference handles, attaches click handlers for the refresh and about icons,
	 * the three buttons and the seven category tiles, and registers child listeners on all nine
	 * database nodes.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		linear46 = findViewById(R.id.linear46);
		linear8 = findViewById(R.id.linear8);
		imageview4 = findViewById(R.id.imageview4);
		textview14566 = findViewById(R.id.textview14566);
		imageview5 = findViewById(R.id.imageview5);
		hscroll1 = findViewById(R.id.hscroll1);
		listview1 = findViewById(R.id.listview1);
		linear_loading = findViewById(R.id.linear_loading);
		linear89 = findViewById(R.id.linear89);
		button1 = findViewById(R.id.button1);
		button2 = findViewById(R.id.button2);
		button3 = findViewById(R.id.button3);
		textview14628 = findViewById(R.id.textview14628);
		progressbar1 = findViewById(R.id.progressbar1);
		linear7 = findViewById(R.id.linear7);
		
		// شريط التصنيفات
		linear11 = findViewById(R.id.linear11);
		linear12 = findViewById(R.id.linear12);
		linear13 = findViewById(R.id.linear13);
		linear14 = findViewById(R.id.linear14);
		linear15 = findViewById(R.id.linear15);
		linear88 = findViewById(R.id.linear88);
		linear16 = findViewById(R.id.linear16);
		
		imageview6 = findViewById(R.id.imageview6);
		textview14627 = findViewById(R.id.textview14627);
		imageview7 = findViewById(R.id.imageview7);
		textview14622 = findViewById(R.id.textview14622);
		imageview8 = findViewById(R.id.imageview8);
		textview14623 = findViewById(R.id.textview14623);
		imageview12 = findViewById(R.id.imageview12);
		textview14621 = findViewById(R.id.textview14621);
		imageview9 = findViewById(R.id.imageview9);
		textview14624 = findViewById(R.id.textview14624);
		imageview10 = findViewById(R.id.imageview10);
		textview14625 = findViewById(R.id.textview14625);
		imageview11 = findViewById(R.id.imageview11);
		textview14626 = findViewById(R.id.textview14626);

		dialog = new AlertDialog.Builder(this);
		d = new AlertDialog.Builder(this);
		
		shared = getSharedPreferences("shared", MODE_PRIVATE);
		file_m3u = getSharedPreferences("file_m3u", MODE_PRIVATE);
		me = getSharedPreferences("me", MODE_PRIVATE);

		// إعادة تحميل القسم الحالي
		imageview4.setOnClickListener(new View.OnClickListener() {
			// Refresh: plays a spin animation on the icon, then rereads the node named by
			// currentCategory and replaces the grid's adapter with the fresh result.
			@Override
			public void onClick(View _view) {
				// Dims to 0.7, shrinks to 0.9 and turns a full 360 degrees in 400 ms, then the end
				// action restores alpha and scale in 100 ms; rotation is not reset, so each click
				// adds another whole turn and the icon ends in the same orientation.
				imageview4.animate()
				.alpha(0.7f)
				.scaleX(0.9f)
				.scaleY(0.9f)
				.rotationBy(360f)
				.setDuration(400)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						imageview4.animate()
						.alpha(1f)
						.scaleX(1f)
						.scaleY(1f)
						.setDuration(100)
						.start();
					}
				})
				.start();
				
				// The touch listener is re-attached on every click, replacing the previous one; it
				// dims the icon to 0.3 while pressed and restores it on release or cancel,
				// returning false so the click itself still fires.
				imageview4.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View _view, MotionEvent _motion) {
						int _action = _motion.getAction();
						switch (_action) {
							case MotionEvent.ACTION_DOWN:
								_view.setAlpha(0.3f);
								break;
							case MotionEvent.ACTION_UP:
								_view.setAlpha(1f);
								break;
							case MotionEvent.ACTION_CANCEL:
								_view.setAlpha(1f);
								break;
						}
						return false;
					}
				});
				
				// تحميل البيانات حسب القسم الحالي
				if (currentCategory.equals("chnel")) {
					// On this path the list is rebuilt and rebound directly: no sort by "order",
					// no loading panel and no entrance animation, so entries appear in the
					// snapshot's child order.
					chnel.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							data = new ArrayList<>();
							GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
							// Children whose value comes back as null are skipped, so the list can
							// hold fewer entries than the node has children.
							for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
								HashMap<String, Object> map = snapshot.getValue(indicator);
								if (map != null) {
									data.add(map);
								}
							}
							listview1.setAdapter(new Listview1Adapter(data));
						}
						
						// A failed refresh leaves the current list and adapter exactly as they
						// were.
						@Override
						public void onCancelled(DatabaseError databaseError) {}
					});
				} else if (currentCategory.equals("fll")) {
					// Same one-shot reread, against the fll node.
					fll.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							data = new ArrayList<>();
							GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
								HashMap<String, Object> map = snapshot.getValue(indicator);
								if (map != null) {
									data.add(map);
								}
							}
							listview1.setAdapter(new Listview1Adapter(data));
						}
						
						@Override
						public void onCancelled(DatabaseError databaseError) {}
					});
				} else if (currentCategory.equals("ggg")) {
					// Same one-shot reread, against the ggg node.
					ggg.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							data = new ArrayList<>();
							GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
								HashMap<String, Object> map = snapshot.getValue(indicator);
								if (map != null) {
									data.add(map);
								}
							}
							listview1.setAdapter(new Listview1Adapter(data));
						}
						
						@Override
						public void onCancelled(DatabaseError databaseError) {}
					});
				} else if (currentCategory.equals("chh")) {
					// Same one-shot reread, against the chh node.
					chh.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							data = new ArrayList<>();
							GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
								HashMap<String, Object> map = snapshot.getValue(indicator);
								if (map != null) {
									data.add(map);
								}
							}
							listview1.setAdapter(new Listview1Adapter(data));
						}
						
						@Override
						public void onCancelled(DatabaseError databaseError) {}
					});
				} else if (currentCategory.equals("f6")) {
					// Same one-shot reread, against the f6 node.
					f6.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							data = new ArrayList<>();
							GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
								HashMap<String, Object> map = snapshot.getValue(indicator);
								if (map != null) {
									data.add(map);
								}
							}
							listview1.setAdapter(new Listview1Adapter(data));
						}
						
						@Override
						public void onCancelled(DatabaseError databaseError) {}
					});
				} else if (currentCategory.equals("f7")) {
					// Same one-shot reread, against the f7 node.
					f7.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							data = new ArrayList<>();
							GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
								HashMap<String, Object> map = snapshot.getValue(indicator);
								if (map != null) {
									data.add(map);
								}
							}
							listview1.setAdapter(new Listview1Adapter(data));
						}
						
						@Override
						public void onCancelled(DatabaseError databaseError) {}
					});
				} else if (currentCategory.equals("bbo")) {
					// Same one-shot reread, against the bbo node; no other value of
					// currentCategory triggers a read.
					bbo.addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							data = new ArrayList<>();
							GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
								HashMap<String, Object> map = snapshot.getValue(indicator);
								if (map != null) {
									data.add(map);
								}
							}
							listview1.setAdapter(new Listview1Adapter(data));
						}
						
						@Override
						public void onCancelled(DatabaseError databaseError) {}
					});
				}
			}
		});

		// زر حول التطبيق
		imageview5.setOnClickListener(new View.OnClickListener() {
			// Opens AboutActivity by reusing the shared intent field, re-targeted with setClass on
			// every click, then plays a short press animation: 50 ms down to 0.6 alpha and 0.95
			// scale, 80 ms back.
			@Override
			public void onClick(View _view) {
				intent.setClass(getApplicationContext(), AboutActivity.class);
				startActivity(intent);
				imageview5.animate()
				.alpha(0.6f)
				.scaleX(0.95f)
				.scaleY(0.95f)
				.setDuration(50)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						imageview5.animate()
						.alpha(1f)
						.scaleX(1f)
						.scaleY(1f)
						.setDuration(80)
						.start();
					}
				})
				.start();
				// Installed anew on each click like the refresh icon's listener; it returns false
				// so the touch does not swallow the click.
				imageview5.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View _view, MotionEvent _motion) {
						int _action = _motion.getAction();
						switch (_action) {
							case MotionEvent.ACTION_DOWN:
								_view.setAlpha(0.3f);
								break;
							case MotionEvent.ACTION_UP:
								_view.setAlpha(1f);
								break;
							case MotionEvent.ACTION_CANCEL:
								_view.setAlpha(1f);
								break;
						}
						return false;
					}
				});
			}
		});

		// ==================== أزرار التصنيفات ====================
		
		button1.setOnClickListener(new View.OnClickListener() {
			// Chooses the chnel node. currentCategory is set before the read starts, so a refresh
			// tapped while this load is pending rereads the same node.
			@Override
			public void onClick(View _view) {
				// حفظ التصنيف الحالي
				currentCategory = "chnel";
				// إظهار شريط التحميل
				linear_loading.setVisibility(LinearLayout.VISIBLE);
				// The grid is hidden and the loading panel shown until the read below calls back,
				// whether it succeeds or is cancelled.
				listview1.setVisibility(RecyclerView.GONE);
				
				// One-shot read of the whole node. If another tab is tapped before this returns,
				// both callbacks still run and whichever arrives last decides the list on screen,
				// while currentCategory follows the last tap.
				chnel.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						data = new ArrayList<>();
						GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
							HashMap<String, Object> map = snapshot.getValue(indicator);
							if (map != null) {
								data.add(map);
							}
						}
						
						// Sorts ascending by the integer in "order". A missing key makes toString
						// throw and a non-numeric value makes parseInt throw; both are caught and
						// count as 0. Example: orders "3", missing, "1" become 3, 0, 1 and sort as
						// missing, "1", "3"; Collections.sort is stable, so equal keys keep
						// snapshot order.
						Collections.sort(data, new Comparator<HashMap<String, Object>>() {
							@Override
							public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
								int first = 0, second = 0;
								try {
									first = Integer.parseInt(o1.get("order").toString());
								} catch (Exception e) {}
								try {
									second = Integer.parseInt(o2.get("order").toString());
								} catch (Exception e) {}
								return Integer.compare(first, second);
							}
						});
						
						// A new adapter is built over the new list rather than notifying the old
						// one, so the grid redraws from the first item.
						listview1.setAdapter(new Listview1Adapter(data));
						
						// إخفاء شريط التحميل وإظهار القائمة
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
						
						// تأثير دخول سلس
						listview1.setAlpha(0f);
						// The grid starts fully transparent and 80 pixels lower, then slides up
						// and fades in over 350 ms.
						listview1.setTranslationY(80f);
						listview1.animate()
							.alpha(1f)
							.translationY(0f)
							.setDuration(350)
							.start();
					}
					
					// On a failed read the grid is shown again with whatever adapter it already
					// had, so the previous category's entries remain visible.
					@Override
					public void onCancelled(DatabaseError databaseError) {
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
					}
				});
				
				// حركة زر تفاعلية
				button1.animate()
					.scaleX(1.08f)
					.scaleY(1.08f)
					.alpha(0.9f)
					.setDuration(120)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							// Second half of the tap feedback: after growing to 1.08 with 0.9
							// alpha in 120 ms, the button returns to normal size and full opacity
							// in 180 ms.
							button1.animate()
								.scaleX(1.0f)
								.scaleY(1.0f)
								.alpha(1.0f)
								.setDuration(180)
								.start();
						}
					})
					.start();
			}
		});
		
		// Same load-sort-show flow for the fll node; linear12 in the tile strip loads this node
		// too.
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// حفظ التصنيف الحالي
				currentCategory = "fll";
				// إظهار شريط التحميل
				linear_loading.setVisibility(LinearLayout.VISIBLE);
				listview1.setVisibility(RecyclerView.GONE);
				
				// Read, sort by "order", rebind and fade in exactly as in button1's handler, only
				// against fll.
				fll.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						data = new ArrayList<>();
						GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
							HashMap<String, Object> map = snapshot.getValue(indicator);
							if (map != null) {
								data.add(map);
							}
						}
						
						Collections.sort(data, new Comparator<HashMap<String, Object>>() {
							@Override
							public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
								int first = 0, second = 0;
								try {
									first = Integer.parseInt(o1.get("order").toString());
								} catch (Exception e) {}
								try {
									second = Integer.parseInt(o2.get("order").toString());
								} catch (Exception e) {}
								return Integer.compare(first, second);
							}
						});
						
						listview1.setAdapter(new Listview1Adapter(data));
						
						// إخفاء شريط التحميل وإظهار القائمة
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
						
						// تأثير دخول سلس
						listview1.setAlpha(0f);
						listview1.setTranslationY(80f);
						listview1.animate()
							.alpha(1f)
							.translationY(0f)
							.setDuration(350)
							.start();
					}
					
					@Override
					public void onCancelled(DatabaseError databaseError) {
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
					}
				});
				
				// حركة زر تفاعلية
				button2.animate()
					.scaleX(1.08f)
					.scaleY(1.08f)
					.alpha(0.9f)
					.setDuration(120)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							button2.animate()
								.scaleX(1.0f)
								.scaleY(1.0f)
								.alpha(1.0f)
								.setDuration(180)
								.start();
						}
					})
					.start();
			}
		});
		
		// Same flow for the ggg node, which linear13 also loads.
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// حفظ التصنيف الحالي
				currentCategory = "ggg";
				// إظهار شريط التحميل
				linear_loading.setVisibility(LinearLayout.VISIBLE);
				listview1.setVisibility(RecyclerView.GONE);
				
				// As with the other tabs, a cancelled read only hides the loading panel and leaves
				// the grid's adapter untouched.
				ggg.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						data = new ArrayList<>();
						GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
							HashMap<String, Object> map = snapshot.getValue(indicator);
							if (map != null) {
								data.add(map);
							}
						}
						
						Collections.sort(data, new Comparator<HashMap<String, Object>>() {
							@Override
							public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
								int first = 0, second = 0;
								try {
									first = Integer.parseInt(o1.get("order").toString());
								} catch (Exception e) {}
								try {
									second = Integer.parseInt(o2.get("order").toString());
								} catch (Exception e) {}
								return Integer.compare(first, second);
							}
						});
						
						listview1.setAdapter(new Listview1Adapter(data));
						
						// إخفاء شريط التحميل وإظهار القائمة
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
						
						// تأثير دخول سلس
						listview1.setAlpha(0f);
						listview1.setTranslationY(80f);
						listview1.animate()
							.alpha(1f)
							.translationY(0f)
							.setDuration(350)
							.start();
					}
					
					@Override
					public void onCancelled(DatabaseError databaseError) {
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
					}
				});
				
				// حركة زر تفاعلية
				button3.animate()
					.scaleX(1.08f)
					.scaleY(1.08f)
					.alpha(0.9f)
					.setDuration(120)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							button3.animate()
								.scaleX(1.0f)
								.scaleY(1.0f)
								.alpha(1.0f)
								.setDuration(180)
								.start();
						}
					})
					.start();
			}
		});

		// ==================== شريط التصنيفات ====================
		
		linear11.setOnClickListener(new View.OnClickListener() {
			// Tile strip: linear11 is the only control that loads the f7 node.
			@Override
			public void onClick(View _view) {
				// حفظ التصنيف الحالي - f7
				currentCategory = "f7";
				// إظهار شريط التحميل
				linear_loading.setVisibility(LinearLayout.VISIBLE);
				listview1.setVisibility(RecyclerView.GONE);
				
				// The same sort-by-"order" rule applies here, so f7 entries without a numeric
				// order sort as 0 ahead of positive orders.
				f7.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						data = new ArrayList<>();
						GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
							HashMap<String, Object> map = snapshot.getValue(indicator);
							if (map != null) {
								data.add(map);
							}
						}
						
						Collections.sort(data, new Comparator<HashMap<String, Object>>() {
							@Override
							public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
								int first = 0, second = 0;
								try {
									first = Integer.parseInt(o1.get("order").toString());
								} catch (Exception e) {}
								try {
									second = Integer.parseInt(o2.get("order").toString());
								} catch (Exception e) {}
								return Integer.compare(first, second);
							}
						});
						
						listview1.setAdapter(new Listview1Adapter(data));
						
						// إخفاء شريط التحميل وإظهار القائمة
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
						
						// تأثير دخول سلس
						listview1.setAlpha(0f);
						listview1.setTranslationY(80f);
						listview1.animate()
							.alpha(1f)
							.translationY(0f)
							.setDuration(350)
							.start();
					}
					
					@Override
					public void onCancelled(DatabaseError databaseError) {
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
					}
				});
				
				// حركة زر تفاعلية
				linear11.animate()
					.scaleX(1.08f)
					.scaleY(1.08f)
					.alpha(0.9f)
					.setDuration(120)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							linear11.animate()
								.scaleX(1.0f)
								.scaleY(1.0f)
								.alpha(1.0f)
								.setDuration(180)
								.start();
						}
					})
					.start();
			}
		});
		
		// Tile duplicate of button2: sets currentCategory to fll and reloads it.
		linear12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// حفظ التصنيف الحالي - fll
				currentCategory = "fll";
				// إظهار شريط التحميل
				linear_loading.setVisibility(LinearLayout.VISIBLE);
				listview1.setVisibility(RecyclerView.GONE);
				
				fll.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						data = new ArrayList<>();
						GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
							HashMap<String, Object> map = snapshot.getValue(indicator);
							if (map != null) {
								data.add(map);
							}
						}
						
						Collections.sort(data, new Comparator<HashMap<String, Object>>() {
							@Override
							public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
								int first = 0, second = 0;
								try {
									first = Integer.parseInt(o1.get("order").toString());
								} catch (Exception e) {}
								try {
									second = Integer.parseInt(o2.get("order").toString());
								} catch (Exception e) {}
								return Integer.compare(first, second);
							}
						});
						
						listview1.setAdapter(new Listview1Adapter(data));
						
						// إخفاء شريط التحميل وإظهار القائمة
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
						
						// تأثير دخول سلس
						listview1.setAlpha(0f);
						listview1.setTranslationY(80f);
						listview1.animate()
							.alpha(1f)
							.translationY(0f)
							.setDuration(350)
							.start();
					}
					
					@Override
					public void onCancelled(DatabaseError databaseError) {
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
					}
				});
				
				// حركة زر تفاعلية
				linear12.animate()
					.scaleX(1.08f)
					.scaleY(1.08f)
					.alpha(0.9f)
					.setDuration(120)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							linear12.animate()
								.scaleX(1.0f)
								.scaleY(1.0f)
								.alpha(1.0f)
								.setDuration(180)
								.start();
						}
					})
					.start();
			}
		});
		
		// Tile duplicate of button3: sets currentCategory to ggg and reloads it.
		linear13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// حفظ التصنيف الحالي - ggg
				currentCategory = "ggg";
				// إظهار شريط التحميل
				linear_loading.setVisibility(LinearLayout.VISIBLE);
				listview1.setVisibility(RecyclerView.GONE);
				
				ggg.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						data = new ArrayList<>();
						GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
							HashMap<String, Object> map = snapshot.getValue(indicator);
							if (map != null) {
								data.add(map);
							}
						}
						
						Collections.sort(data, new Comparator<HashMap<String, Object>>() {
							@Override
							public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
								int first = 0, second = 0;
								try {
									first = Integer.parseInt(o1.get("order").toString());
								} catch (Exception e) {}
								try {
									second = Integer.parseInt(o2.get("order").toString());
								} catch (Exception e) {}
								return Integer.compare(first, second);
							}
						});
						
						listview1.setAdapter(new Listview1Adapter(data));
						
						// إخفاء شريط التحميل وإظهار القائمة
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
						
						// تأثير دخول سلس
						listview1.setAlpha(0f);
						listview1.setTranslationY(80f);
						listview1.animate()
							.alpha(1f)
							.translationY(0f)
							.setDuration(350)
							.start();
					}
					
					@Override
					public void onCancelled(DatabaseError databaseError) {
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
					}
				});
				
				// حركة زر تفاعلية
				linear13.animate()
					.scaleX(1.08f)
					.scaleY(1.08f)
					.alpha(0.9f)
					.setDuration(120)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							linear13.animate()
								.scaleX(1.0f)
								.scaleY(1.0f)
								.alpha(1.0f)
								.setDuration(180)
								.start();
						}
					})
					.start();
			}
		});
		
		// Tile duplicate of button1: sets currentCategory to chnel and reloads it.
		linear14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// حفظ التصنيف الحالي - chnel
				currentCategory = "chnel";
				// إظهار شريط التحميل
				linear_loading.setVisibility(LinearLayout.VISIBLE);
				listview1.setVisibility(RecyclerView.GONE);
				
				chnel.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						data = new ArrayList<>();
						GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
							HashMap<String, Object> map = snapshot.getValue(indicator);
							if (map != null) {
								data.add(map);
							}
						}
						
						Collections.sort(data, new Comparator<HashMap<String, Object>>() {
							@Override
							public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
								int first = 0, second = 0;
								try {
									first = Integer.parseInt(o1.get("order").toString());
								} catch (Exception e) {}
								try {
									second = Integer.parseInt(o2.get("order").toString());
								} catch (Exception e) {}
								return Integer.compare(first, second);
							}
						});
						
						listview1.setAdapter(new Listview1Adapter(data));
						
						// إخفاء شريط التحميل وإظهار القائمة
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
						
						// تأثير دخول سلس
						listview1.setAlpha(0f);
						listview1.setTranslationY(80f);
						listview1.animate()
							.alpha(1f)
							.translationY(0f)
							.setDuration(350)
							.start();
					}
					
					@Override
					public void onCancelled(DatabaseError databaseError) {
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
					}
				});
				
				// حركة زر تفاعلية
				linear14.animate()
					.scaleX(1.08f)
					.scaleY(1.08f)
					.alpha(0.9f)
					.setDuration(120)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							linear14.animate()
								.scaleX(1.0f)
								.scaleY(1.0f)
								.alpha(1.0f)
								.setDuration(180)
								.start();
						}
					})
					.start();
			}
		});
		
		// Only control that loads the bbo node.
		linear15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// حفظ التصنيف الحالي - bbo
				currentCategory = "bbo";
				// إظهار شريط التحميل
				linear_loading.setVisibility(LinearLayout.VISIBLE);
				listview1.setVisibility(RecyclerView.GONE);
				
				bbo.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						data = new ArrayList<>();
						GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
							HashMap<String, Object> map = snapshot.getValue(indicator);
							if (map != null) {
								data.add(map);
							}
						}
						
						Collections.sort(data, new Comparator<HashMap<String, Object>>() {
							@Override
							public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
								int first = 0, second = 0;
								try {
									first = Integer.parseInt(o1.get("order").toString());
								} catch (Exception e) {}
								try {
									second = Integer.parseInt(o2.get("order").toString());
								} catch (Exception e) {}
								return Integer.compare(first, second);
							}
						});
						
						listview1.setAdapter(new Listview1Adapter(data));
						
						// إخفاء شريط التحميل وإظهار القائمة
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
						
						// تأثير دخول سلس
						listview1.setAlpha(0f);
						listview1.setTranslationY(80f);
						listview1.animate()
							.alpha(1f)
							.translationY(0f)
							.setDuration(350)
							.start();
					}
					
					@Override
					public void onCancelled(DatabaseError databaseError) {
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
					}
				});
				
				// حركة زر تفاعلية
				linear15.animate()
					.scaleX(1.08f)
					.scaleY(1.08f)
					.alpha(0.9f)
					.setDuration(120)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							linear15.animate()
								.scaleX(1.0f)
								.scaleY(1.0f)
								.alpha(1.0f)
								.setDuration(180)
								.start();
						}
					})
					.start();
			}
		});
		
		// Only control that loads the f6 node.
		linear88.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// حفظ التصنيف الحالي - f6
				currentCategory = "f6";
				// إظهار شريط التحميل
				linear_loading.setVisibility(LinearLayout.VISIBLE);
				listview1.setVisibility(RecyclerView.GONE);
				
				f6.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						data = new ArrayList<>();
						GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
							HashMap<String, Object> map = snapshot.getValue(indicator);
							if (map != null) {
								data.add(map);
							}
						}
						
						Collections.sort(data, new Comparator<HashMap<String, Object>>() {
							@Override
							public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
								int first = 0, second = 0;
								try {
									first = Integer.parseInt(o1.get("order").toString());
								} catch (Exception e) {}
								try {
									second = Integer.parseInt(o2.get("order").toString());
								} catch (Exception e) {}
								return Integer.compare(first, second);
							}
						});
						
						listview1.setAdapter(new Listview1Adapter(data));
						
						// إخفاء شريط التحميل وإظهار القائمة
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
						
						// تأثير دخول سلس
						listview1.setAlpha(0f);
						listview1.setTranslationY(80f);
						listview1.animate()
							.alpha(1f)
							.translationY(0f)
							.setDuration(350)
							.start();
					}
					
					@Override
					public void onCancelled(DatabaseError databaseError) {
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
					}
				});
				
				// حركة زر تفاعلية
				linear88.animate()
					.scaleX(1.08f)
					.scaleY(1.08f)
					.alpha(0.9f)
					.setDuration(120)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							linear88.animate()
								.scaleX(1.0f)
								.scaleY(1.0f)
								.alpha(1.0f)
								.setDuration(180)
								.start();
						}
					})
					.start();
			}
		});
		
		// Only control that loads the chh node.
		linear16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// حفظ التصنيف الحالي - chh
				currentCategory = "chh";
				// إظهار شريط التحميل
				linear_loading.setVisibility(LinearLayout.VISIBLE);
				listview1.setVisibility(RecyclerView.GONE);
				
				chh.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						data = new ArrayList<>();
						GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
							HashMap<String, Object> map = snapshot.getValue(indicator);
							if (map != null) {
								data.add(map);
							}
						}
						
						Collections.sort(data, new Comparator<HashMap<String, Object>>() {
							@Override
							public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
								int first = 0, second = 0;
								try {
									first = Integer.parseInt(o1.get("order").toString());
								} catch (Exception e) {}
								try {
									second = Integer.parseInt(o2.get("order").toString());
								} catch (Exception e) {}
								return Integer.compare(first, second);
							}
						});
						
						listview1.setAdapter(new Listview1Adapter(data));
						
						// إخفاء شريط التحميل وإظهار القائمة
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
						
						// تأثير دخول سلس
						listview1.setAlpha(0f);
						listview1.setTranslationY(80f);
						listview1.animate()
							.alpha(1f)
							.translationY(0f)
							.setDuration(350)
							.start();
					}
					
					@Override
					public void onCancelled(DatabaseError databaseError) {
						linear_loading.setVisibility(LinearLayout.GONE);
						listview1.setVisibility(RecyclerView.VISIBLE);
					}
				});
				
				// حركة زر تفاعلية
				linear16.animate()
					.scaleX(1.08f)
					.scaleY(1.08f)
					.alpha(0.9f)
					.setDuration(120)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							linear16.animate()
								.scaleX(1.0f)
								.scaleY(1.0f)
								.alpha(1.0f)
								.setDuration(180)
								.start();
						}
					})
					.start();
			}
		});

		// ==================== Firebase Listeners ====================
		
		_sa1_child_listener = new ChildEventListener() {
			// Version notice from sa1. A child counts as a notice only if it has a "titel" key;
			// such a child must also carry "version" and "endTime", because both are read with
			// toString. Children without "titel" are ignored.
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
				if (_childValue.containsKey("titel")) {
					final String version = _childValue.get("version").toString();
					// The installed versionName is compared with the node's string exactly, so
					// "1.0" and "1.0.0" count as different and bring up the notice.
					try {
						// تحقق من تحديث التطبيق
						if (getPackageManager().getPackageInfo(getPackageName(), 0).versionName.equals(version)) {
							// لا يوجد تحديث جديد
							if (noticeDialog != null && noticeDialog.isShowing()) {
								noticeDialog.dismiss();
							}
						} else {
							// يوجد تحديث جديد
							noticeDialog = new AlertDialog.Builder(CategoryActivity.this).create();
							// The notice layout comes from R.layout.sss; its title text is taken
							// from the node, while its colours are set in code.
							final View dialogView = getLayoutInflater().inflate(R.layout.sss, null);
							noticeDialog.setView(dialogView);
							
							final TextView titleText = dialogView.findViewById(R.id.textview1);
							final TextView subtitleText = dialogView.findViewById(R.id.textview2);
							final TextView countdownText = dialogView.findViewById(R.id.te3);
							final Button button = dialogView.findViewById(R.id.button1);
							final LinearLayout layout = dialogView.findViewById(R.id.linear3);
							
							titleText.setText(_childValue.get("titel").toString());
							titleText.setTextColor(Color.WHITE);
							subtitleText.setTextColor(Color.WHITE);
							countdownText.setTextColor(Color.YELLOW);
							
							// The anonymous GradientDrawable's getIns sets radius, stroke and fill
							// and returns the drawable itself so it can be passed inline; here
							// radius 100 and stroke width 0.
							button.setBackground(new GradientDrawable() {
								public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
									this.setCornerRadius(radius);
									this.setStroke(strokeWidth, strokeColor);
									this.setColor(fillColor);
									return this;
								}
							}.getIns(100, 0, 0, 0xFFFFFFFF));
							
							layout.setBackground(new GradientDrawable() {
								public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
									this.setCornerRadius(radius);
									this.setStroke(strokeWidth, strokeColor);
									this.setColor(fillColor);
									return this;
								}
							}.getIns(35, 0, 0, 0xFF0D071E));
							
							// The notice's only button closes it, finishes every activity in this
							// task with finishAffinity and then ends the process with
							// System.exit(0).
							button.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (noticeDialog != null && noticeDialog.isShowing()) {
										noticeDialog.dismiss();
									}
									finishAffinity();
									System.exit(0);
								}
							});
							
							// Not cancelable, so neither the back key nor a touch outside closes
							// it; the window background is made transparent after show, and only
							// when a window exists, so the layout's rounded background shows
							// through.
							noticeDialog.setCancelable(false);
							noticeDialog.show();
							if (noticeDialog.getWindow() != null) {
								noticeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							}
							
							// معالجة الوقت التنازلي
							long endTime = Long.parseLong(_childValue.get("endTime").toString());
							// endTime is read as epoch milliseconds and compared with the device
							// clock; the difference drives the countdown.
							long currentTime = System.currentTimeMillis();
							long timeRemaining = endTime - currentTime;
							
							// Example: endTime 90,000 ms ahead starts a 90-second timer ticking
							// every second, and its first tick shows 00:01:30.
							if (timeRemaining > 0) {
								// The timer closes its own notice, not one that a later change put in its place.
								final AlertDialog notice = noticeDialog;
								new CountDownTimer(timeRemaining, 1000) {
									@Override
									public void onTick(long millisUntilFinished) {
										// Splits the remaining whole seconds into hours, minutes
										// and seconds; hours are not capped at 24, so 100,000
										// seconds shows as 27:46:40.
										int seconds = (int) (millisUntilFinished / 1000);
										int hours = seconds / 3600;
										int minutes = (seconds % 3600) / 60;
										seconds = seconds % 60;
										String timeFormatted = String.format("%02d:%02d:%02d", hours, minutes, seconds);
										countdownText.setText(timeFormatted);
									}
									
									@Override
									public void onFinish() {
										// When the countdown ends the display is set to zero and
										// the captured notice closes if it is still showing.
										countdownText.setText("00:00:00");
										if (notice.isShowing()) {
											notice.dismiss();
										}
									}
								}.start();
							} else {
								// An endTime already in the past closes the notice right after it
								// was shown.
								if (noticeDialog != null && noticeDialog.isShowing()) {
									noticeDialog.dismiss();
								}
							}
						}
					} catch (PackageManager.NameNotFoundException e) {
						// If the package lookup fails no notice is built; the stack trace is
						// printed and nothing else happens.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
				if (_childValue.containsKey("titel")) {
					final String version = _childValue.get("version").toString();
					try {
						if (getPackageManager().getPackageInfo(getPackageName(), 0).versionName.equals(version)) {
							// لا يوجد تحديث
							if (noticeDialog != null && noticeDialog.isShowing()) {
								noticeDialog.dismiss();
							}
						} else {
							// توجد تحديث
							if (noticeDialog != null && noticeDialog.isShowing()) {
								noticeDialog.dismiss();
							}
							// Rebuilds the notice from scratch with the changed title and endTime;
							// any countdown already running keeps its own captured dialog and
							// closes only that one.
							noticeDialog = new AlertDialog.Builder(CategoryActivity.this).create();
							final View dialogView = getLayoutInflater().inflate(R.layout.sss, null);
							noticeDialog.setView(dialogView);
							
							final TextView titleText = dialogView.findViewById(R.id.textview1);
							final TextView subtitleText = dialogView.findViewById(R.id.textview2);
							final TextView countdownText = dialogView.findViewById(R.id.te3);
							final Button button = dialogView.findViewById(R.id.button1);
							final LinearLayout layout = dialogView.findViewById(R.id.linear3);
							
							titleText.setText(_childValue.get("titel").toString());
							titleText.setTextColor(Color.WHITE);
							subtitleText.setTextColor(Color.WHITE);
							countdownText.setTextColor(Color.YELLOW);
							
							button.setBackground(new GradientDrawable() {
								public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
									this.setCornerRadius(radius);
									this.setStroke(strokeWidth, strokeColor);
									this.setColor(fillColor);
									return this;
								}
							}.getIns(100, 0, 0, 0xFFFFFFFF));
							
							layout.setBackground(new GradientDrawable() {
								public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
									this.setCornerRadius(radius);
									this.setStroke(strokeWidth, strokeColor);
									this.setColor(fillColor);
									return this;
								}
							}.getIns(35, 0, 0, 0xFF0D071E));
							
							button.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (noticeDialog != null && noticeDialog.isShowing()) {
										noticeDialog.dismiss();
									}
									finishAffinity();
									System.exit(0);
								}
							});
							
							noticeDialog.setCancelable(false);
							noticeDialog.show();
							if (noticeDialog.getWindow() != null) {
								noticeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							}
							
							// The new endTime gives a fresh countdown; the same rules apply as
							// when the child was added.
							long endTime = Long.parseLong(_childValue.get("endTime").toString());
							long currentTime = System.currentTimeMillis();
							long timeRemaining = endTime - currentTime;
							
							if (timeRemaining > 0) {
								// The timer closes its own notice, not one that a later change put in its place.
								final AlertDialog notice = noticeDialog;
								new CountDownTimer(timeRemaining, 1000) {
									@Override
									public void onTick(long millisUntilFinished) {
										int seconds = (int) (millisUntilFinished / 1000);
										int hours = seconds / 3600;
										int minutes = (seconds % 3600) / 60;
										seconds = seconds % 60;
										String timeFormatted = String.format("%02d:%02d:%02d", hours, minutes, seconds);
										countdownText.setText(timeFormatted);
									}
									
									@Override
									public void onFinish() {
										countdownText.setText("00:00:00");
										if (notice.isShowing()) {
											notice.dismiss();
										}
									}
								}.start();
							} else {
								if (noticeDialog != null && noticeDialog.isShowing()) {
									noticeDialog.dismiss();
								}
							}
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {}

			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
				if (_childValue.containsKey("titel")) {
					// The notice is gone, whatever version it named, so its dialog closes.
					if (noticeDialog != null && noticeDialog.isShowing()) {
						noticeDialog.dismiss();
					}
				}
			}

			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		// The sa1 listener starts receiving its existing children right after registration, so a
		// pending notice can appear shortly after the screen opens.
		sa1.addChildEventListener(_sa1_child_listener);

		_chnel_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {}

			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		chnel.addChildEventListener(_chnel_child_listener);

		_fll_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {}

			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		fll.addChildEventListener(_fll_child_listener);

		_bbo_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {}

			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		bbo.addChildEventListener(_bbo_child_listener);

		_ggg_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {}

			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		ggg.addChildEventListener(_ggg_child_listener);

		_f6_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {}

			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		f6.addChildEventListener(_f6_child_listener);

		_chh_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {}

			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		chh.addChildEventListener(_chh_child_listener);

		_f7_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {}

			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		f7.addChildEventListener(_f7_child_listener);

		_a9_child_listener = new ChildEventListener() {
			// Version notice from a9: same "titel" and "version" rule as sa1, but it uses
			// R.layout.version, shows the version text and offers a download-style progress button
			// instead of a countdown.
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
				// A child with "titel" must also carry "version" and "link", since both are read
				// with toString.
				if (_childValue.containsKey("titel")) {
					final String version = _childValue.get("version").toString();
					try {
						// Matching versions close any existing notice unless the activity is
						// already finishing.
						if (getPackageManager().getPackageInfo(getPackageName(), 0).versionName.equals(version)) {
							// إغلاق الحوار ما لم يكن النشاط ينتهي
							if (!isFinishing() && noticeDialog != null) {
								noticeDialog.dismiss();
							}
						} else {
							// عرض شاشة التحديث
							noticeDialog = new AlertDialog.Builder(CategoryActivity.this).create();
							// Unlike the sa1 change path, onChildAdded here replaces the
							// noticeDialog reference without dismissing an earlier notice first.
							final View dialogView = getLayoutInflater().inflate(R.layout.version, null);
							noticeDialog.setView(dialogView);
							
							final LinearLayout layout = dialogView.findViewById(R.id.linear3);
							final TextView titleText = dialogView.findViewById(R.id.textview1);
							final TextView versionText = dialogView.findViewById(R.id.textview5);
							final Button button = dialogView.findViewById(R.id.button1);
							final ProgressBar proo = dialogView.findViewById(R.id.proo);
							final TextView progressText = dialogView.findViewById(R.id.ttx);
							
							// Tints the bar's progress drawable with SRC_IN, so only the
							// drawable's shape keeps its pixels and takes the new colour.
							proo.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
							
							button.setBackground(new GradientDrawable() {
								public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
									this.setCornerRadius(radius);
									this.setStroke(strokeWidth, strokeColor);
									this.setColor(fillColor);
									return this;
								}
							}.getIns(100, 0, 0, 0xFFFFFFFF));
							
							layout.setBackground(new GradientDrawable() {
								public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
									this.setCornerRadius(radius);
									this.setStroke(strokeWidth, strokeColor);
									this.setColor(fillColor);
									return this;
								}
							}.getIns(35, 0, 0, 0xFF9E9E9E));
							
							// Both the title and the version text come straight from the node's
							// values.
							titleText.setText(_childValue.get("titel").toString());
							versionText.setText(_childValue.get("version").toString());
							
							button.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The button disables itself so a second tap cannot start
									// another progress thread while one runs.
									button.setEnabled(false);
									new Thread(() -> {
										// Counts 0 to 100 on a worker thread, posting each value
										// to the UI thread and sleeping 80 ms between steps; 101
										// steps take about 8 seconds.
										for (int i = 0; i <= 100; i++) {
											final int progress = i;
											runOnUiThread(() -> {
												proo.setProgress(progress);
												progressText.setText(progress + " %");
											});
											try {
												Thread.sleep(80);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										}
										// After the count, opens the node's "link" with
										// ACTION_VIEW on the UI thread and re-enables the button;
										// the notice itself stays open and still cannot be
										// cancelled.
										runOnUiThread(() -> {
											Intent intent = new Intent(Intent.ACTION_VIEW);
											intent.setData(Uri.parse(_childValue.get("link").toString()));
											startActivity(intent);
											button.setEnabled(true);
										});
									}).start();
								}
							});
							
							// Here the transparent window background is set before show, so a
							// window must already exist when this runs.
							noticeDialog.setCancelable(false);
							noticeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							noticeDialog.show();
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
				if (_childValue.containsKey("titel")) {
					final String version = _childValue.get("version").toString();
					try {
						if (getPackageManager().getPackageInfo(getPackageName(), 0).versionName.equals(version)) {
							if (!isFinishing() && noticeDialog != null) {
								noticeDialog.dismiss();
							}
						} else {
							// Closing the old dialog first keeps a single a9 notice on screen
							// after repeated changes.
							if (noticeDialog != null && noticeDialog.isShowing()) {
								noticeDialog.dismiss();
							}
							noticeDialog = new AlertDialog.Builder(CategoryActivity.this).create();
							final View dialogView = getLayoutInflater().inflate(R.layout.version, null);
							noticeDialog.setView(dialogView);
							
							final LinearLayout layout = dialogView.findViewById(R.id.linear3);
							final TextView titleText = dialogView.findViewById(R.id.textview1);
							final TextView versionText = dialogView.findViewById(R.id.textview5);
							final Button button = dialogView.findViewById(R.id.button1);
							final ProgressBar proo = dialogView.findViewById(R.id.proo);
							final TextView progressText = dialogView.findViewById(R.id.ttx);
							
							proo.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
							
							button.setBackground(new GradientDrawable() {
								public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
									this.setCornerRadius(radius);
									this.setStroke(strokeWidth, strokeColor);
									this.setColor(fillColor);
									return this;
								}
							}.getIns(100, 0, 0, 0xFFFFFFFF));
							
							layout.setBackground(new GradientDrawable() {
								public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
									this.setCornerRadius(radius);
									this.setStroke(strokeWidth, strokeColor);
									this.setColor(fillColor);
									return this;
								}
							}.getIns(35, 0, 0, 0xFF9E9E9E));
							
							titleText.setText(_childValue.get("titel").toString());
							versionText.setText(_childValue.get("version").toString());
							
							button.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									button.setEnabled(false);
									new Thread(() -> {
										for (int i = 0; i <= 100; i++) {
											final int progress = i;
											runOnUiThread(() -> {
												proo.setProgress(progress);
												progressText.setText(progress + " %");
											});
											try {
												Thread.sleep(80);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										}
										runOnUiThread(() -> {
											Intent intent = new Intent(Intent.ACTION_VIEW);
											intent.setData(Uri.parse(_childValue.get("link").toString()));
											startActivity(intent);
											button.setEnabled(true);
										});
									}).start();
								}
							});
							
							noticeDialog.setCancelable(false);
							noticeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							noticeDialog.show();
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {}

			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
			}

			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
			}
		};
		// Registered last; onDestroy removes this listener along with the eight others.
		a9.addChildEventListener(_a9_child_listener);

		_ad_interstitial_ad_load_callback = new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {}

			@Override
			public void onAdFailedToLoad(LoadAdError _adError) {
				final int _errorCode = _adError.getCode();
				final String _errorMessage = _adError.getMessage();
			}
		};

		_ad_full_screen_content_callback = new FullScreenContentCallback() {
			@Override
			public void onAdShowedFullScreenContent() {}

			@Override
			public void onAdDismissedFullScreenContent() {}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError _adError) {
				final int _errorCode = _adError.getCode();
				final String _errorMessage = _adError.getMessage();
			}
		};
	}

	/**
	 * Applies night mode, full-screen flags, grid setup and styling, starts the first load of the
	 * chnel node, and wires remote-control focus feedback for the about icon and the seven tiles.
	 */
	private void initializeLogic() {
		// نافذة التحذير (معطلة)
		SharedPreferences sp = getSharedPreferences("dialog_save", MODE_PRIVATE);
		sp.getBoolean("shown", false);
		
		if (false) {
			LinearLayout mainLayout = new LinearLayout(this);
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			mainLayout.setPadding(50, 50, 50, 30);
			GradientDrawable bgDrawable = new GradientDrawable();
			bgDrawable.setColor(Color.parseColor("#0d071e"));
			bgDrawable.setCornerRadius(40f);
			mainLayout.setBackground(bgDrawable);

			TextView tvTitle = new TextView(this);
			tvTitle.setText("warning !!");
			tvTitle.setTextColor(Color.WHITE);
			tvTitle.setTextSize(20);
			tvTitle.setGravity(Gravity.CENTER);
			tvTitle.setTypeface(null, Typeface.BOLD);

			TextView tvMsg = new TextView(this);
			tvMsg.setText("Permissions are granted only to the developer, and you are not authorized to modify the application.\n\nلا تُمنح الأذونات إلا للمطور، ولا يُسمح لك بتعديل التطبيق.");
			tvMsg.setTextColor(Color.WHITE);
			tvMsg.setTextSize(15);
			tvMsg.setGravity(Gravity.CENTER);

			View line = new View(this);
			line.setBackgroundColor(Color.GRAY);
			LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
			lineLp.setMargins(0, 30, 0, 10);
			line.setLayoutParams(lineLp);

			LinearLayout buttonLayout = new LinearLayout(this);
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView tvNo = new TextView(this);
			tvNo.setText("Disagree");
			tvNo.setTextColor(Color.WHITE);
			tvNo.setGravity(Gravity.CENTER);
			tvNo.setTextSize(16);
			tvNo.setPadding(0, 20, 0, 20);

			TextView tvYes = new TextView(this);
			tvYes.setText("Agreed");
			tvYes.setTextColor(Color.WHITE);
			tvYes.setGravity(Gravity.CENTER);
			tvYes.setTextSize(16);
			tvYes.setPadding(0, 20, 0, 20);

			LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
			tvNo.setLayoutParams(btnLp);
			tvYes.setLayoutParams(btnLp);

			View verticalLine = new View(this);
			verticalLine.setBackgroundColor(Color.GRAY);
			verticalLine.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));

			buttonLayout.addView(tvNo);
			buttonLayout.addView(verticalLine);
			buttonLayout.addView(tvYes);

			mainLayout.addView(tvTitle);
			mainLayout.addView(tvMsg);
			mainLayout.addView(line);
			mainLayout.addView(buttonLayout);

			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setView(mainLayout);
			dialog.setCancelable(false);

			tvYes.setOnClickListener(v -> {
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("shown", true);
				editor.apply();
				dialog.dismiss();
			});
			tvNo.setOnClickListener(v -> {
				dialog.dismiss();
				finish();
			});

			dialog.show();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
			dialog.getWindow().setAttributes(lp);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		// الوضع الليلي
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

		// إخفاء شريط النظام
		final View decorView = getWindow().getDecorView();
		// Hides the status and navigation bars; the LAYOUT flags lay content out as if the bars
		// were already gone so it does not jump, and IMMERSIVE_STICKY lets a swipe reveal the bars
		// only for a moment.
		int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_FULLSCREEN;
		decorView.setSystemUiVisibility(uiOptions);

		// إعادة الإخفاء بعد ثانيتين إذا ظهر شريط التنقل
		decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int i) {
				// Runs when the navigation-hidden bit has been cleared, meaning the bars came
				// back; the same flags are reapplied 2000 ms later.
				if ((i & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
					decorView.postDelayed(new Runnable() {
						@Override
						public void run() {
							decorView.setSystemUiVisibility(uiOptions);
						}
					}, 2000);
				}
			}
		});

		// إعداد اللوحة
		GridLayoutManager gridLayoutManager1 = new GridLayoutManager(
				getApplicationContext(), 3, RecyclerView.VERTICAL, true
		);
		// The manager is built reversed and then set back to non-reversed, so the net layout is
		// three columns, top to bottom, with the first entry at the top.
		gridLayoutManager1.setReverseLayout(false);
		listview1.setLayoutManager(gridLayoutManager1);
		// Focusable for D-pad or remote navigation, but not focusable in touch mode, so a finger
		// tap does not leave it focused.
		listview1.setFocusable(true);
		listview1.setFocusableInTouchMode(false);

		imageview4.setColorFilter(Color.parseColor("#aa00ff"), PorterDuff.Mode.SRC_IN);
		imageview5.setColorFilter(Color.parseColor("#aa00ff"), PorterDuff.Mode.SRC_IN);

		// Rounded 35-radius panel with a 5-pixel stroke, built through the same self-returning
		// getIns helper.
		linear7.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
				this.setCornerRadius(radius);
				this.setStroke(strokeWidth, strokeColor);
				this.setColor(fillColor);
				return this;
			}
		}.getIns(35, 5, 0xFFAA00FF, 0xFF000000));

		// إظهار شريط التحميل
		linear_loading.setVisibility(LinearLayout.VISIBLE);
		// The first load starts with the grid hidden, and both branches of the read below make it
		// visible again.
		listview1.setVisibility(RecyclerView.GONE);
		
		// تحميل البيانات الأولية - قسم chnel
		currentCategory = "chnel";
		// Initial read: chnel is loaded and sorted exactly as button1 does, so a refresh before
		// any tap rereads chnel.
		chnel.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				data = new ArrayList<>();
				GenericTypeIndicator<HashMap<String, Object>> indicator = new GenericTypeIndicator<HashMap<String, Object>>() {};
				for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
					HashMap<String, Object> map = snapshot.getValue(indicator);
					if (map != null) {
						data.add(map);
					}
				}
				
				Collections.sort(data, new Comparator<HashMap<String, Object>>() {
					@Override
					public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
						int first = 0, second = 0;
						try {
							first = Integer.parseInt(o1.get("order").toString());
						} catch (Exception e) {}
						try {
							second = Integer.parseInt(o2.get("order").toString());
						} catch (Exception e) {}
						return Integer.compare(first, second);
					}
				});
				
				listview1.setAdapter(new Listview1Adapter(data));
				
				// إخفاء شريط التحميل وإظهار القائمة
				linear_loading.setVisibility(LinearLayout.GONE);
				listview1.setVisibility(RecyclerView.VISIBLE);
				
				// تأثير دخول سلس
				listview1.setAlpha(0f);
				listview1.setTranslationY(80f);
				listview1.animate()
					.alpha(1f)
					.translationY(0f)
					.setDuration(350)
					.start();
			}
			
			// On failure the loading panel is hidden and the grid shown with no adapter set yet,
			// so it stays empty.
			@Override
			public void onCancelled(DatabaseError databaseError) {
				linear_loading.setVisibility(LinearLayout.GONE);
				listview1.setVisibility(RecyclerView.VISIBLE);
			}
		});

		// إعداد شريط التحميل
		progressbar1.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
		// The spinner is tinted and given fixed 200 by 200 pixel LinearLayout params that replace
		// its layout params from XML.
		progressbar1.setLayoutParams(new LinearLayout.LayoutParams(200, 200));

		// تعيين focus لزر حول التطبيق
		imageview5.setFocusable(true);
		imageview5.setFocusableInTouchMode(false);
		// About icon focus: grows to 1.15 with elevation 20 when focused; on losing focus it
		// shrinks back and drops to 0.85 alpha, so after the first focus change it rests slightly
		// dimmed.
		imageview5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.animate().scaleX(1.15f).scaleY(1.15f).alpha(1f).setDuration(120).start();
					v.setElevation(20);
				} else {
					v.animate().scaleX(1.0f).scaleY(1.0f).alpha(0.85f).setDuration(120).start();
					v.setElevation(0);
				}
			}
		});

		// تعيين focus لأزرار شريط التصنيفات
		linear11.setFocusable(true);
		linear11.setFocusableInTouchMode(false);
		// Tile focus: each change builds a new rounded background, a thick stroke when focused and
		// a thin one otherwise, plus a 1.08 scale and raised elevation; tiles keep their layout
		// background until focus first moves.
		linear11.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				GradientDrawable gd = new GradientDrawable();
				gd.setCornerRadius(50);
				if (hasFocus) {
					v.animate().scaleX(1.08f).scaleY(1.08f).setDuration(120).start();
					v.setElevation(20);
					gd.setStroke(5, 0xFF00C853);
					gd.setColor(0xFF2A2A2A);
				} else {
					v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
					v.setElevation(0);
					gd.setStroke(2, 0xFFFFFFFF);
					gd.setColor(0xFF101010);
				}
				v.setBackground(gd);
			}
		});

		linear12.setFocusable(true);
		linear12.setFocusableInTouchMode(false);
		// Same focus styling as linear11; all seven tiles share these values and must be changed
		// together to stay consistent.
		linear12.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				GradientDrawable gd = new GradientDrawable();
				gd.setCornerRadius(50);
				if (hasFocus) {
					v.animate().scaleX(1.08f).scaleY(1.08f).setDuration(120).start();
					v.setElevation(20);
					gd.setStroke(5, 0xFF00C853);
					gd.setColor(0xFF2A2A2A);
				} else {
					v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
					v.setElevation(0);
					gd.setStroke(2, 0xFFFFFFFF);
					gd.setColor(0xFF101010);
				}
				v.setBackground(gd);
			}
		});

		linear13.setFocusable(true);
		linear13.setFocusableInTouchMode(false);
		linear13.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				GradientDrawable gd = new GradientDrawable();
				gd.setCornerRadius(50);
				if (hasFocus) {
					v.animate().scaleX(1.08f).scaleY(1.08f).setDuration(120).start();
					v.setElevation(20);
					gd.setStroke(5, 0xFF00C853);
					gd.setColor(0xFF2A2A2A);
				} else {
					v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
					v.setElevation(0);
					gd.setStroke(2, 0xFFFFFFFF);
					gd.setColor(0xFF101010);
				}
				v.setBackground(gd);
			}
		});

		linear14.setFocusable(true);
		linear14.setFocusableInTouchMode(false);
		linear14.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				GradientDrawable gd = new GradientDrawable();
				gd.setCornerRadius(50);
				if (hasFocus) {
					v.animate().scaleX(1.08f).scaleY(1.08f).setDuration(120).start();
					v.setElevation(20);
					gd.setStroke(5, 0xFF00C853);
					gd.setColor(0xFF2A2A2A);
				} else {
					v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
					v.setElevation(0);
					gd.setStroke(2, 0xFFFFFFFF);
					gd.setColor(0xFF101010);
				}
				v.setBackground(gd);
			}
		});

		linear15.setFocusable(true);
		linear15.setFocusableInTouchMode(false);
		linear15.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				GradientDrawable gd = new GradientDrawable();
				gd.setCornerRadius(50);
				if (hasFocus) {
					v.animate().scaleX(1.08f).scaleY(1.08f).setDuration(120).start();
					v.setElevation(20);
					gd.setStroke(5, 0xFF00C853);
					gd.setColor(0xFF2A2A2A);
				} else {
					v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
					v.setElevation(0);
					gd.setStroke(2, 0xFFFFFFFF);
					gd.setColor(0xFF101010);
				}
				v.setBackground(gd);
			}
		});

		linear88.setFocusable(true);
		linear88.setFocusableInTouchMode(false);
		linear88.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				GradientDrawable gd = new GradientDrawable();
				gd.setCornerRadius(50);
				if (hasFocus) {
					v.animate().scaleX(1.08f).scaleY(1.08f).setDuration(120).start();
					v.setElevation(20);
					gd.setStroke(5, 0xFF00C853);
					gd.setColor(0xFF2A2A2A);
				} else {
					v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
					v.setElevation(0);
					gd.setStroke(2, 0xFFFFFFFF);
					gd.setColor(0xFF101010);
				}
				v.setBackground(gd);
			}
		});

		linear16.setFocusable(true);
		linear16.setFocusableInTouchMode(false);
		linear16.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				GradientDrawable gd = new GradientDrawable();
				gd.setCornerRadius(50);
				if (hasFocus) {
					v.animate().scaleX(1.08f).scaleY(1.08f).setDuration(120).start();
					v.setElevation(20);
					gd.setStroke(5, 0xFF00C853);
					gd.setColor(0xFF2A2A2A);
				} else {
					v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
					v.setElevation(0);
					gd.setStroke(2, 0xFFFFFFFF);
					gd.setColor(0xFF101010);
				}
				v.setBackground(gd);
			}
		});

		// تصميم الأزرار
		button1.setBackground(new GradientDrawable() {
			// getIns returns the configured drawable itself so it can be created and passed to
			// setBackground in one expression; the three buttons get radius 30 and a 5-pixel
			// stroke.
			public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
				this.setCornerRadius(radius);
				this.setStroke(strokeWidth, strokeColor);
				this.setColor(fillColor);
				return this;
			}
		}.getIns(30, 5, 0xFFAA00FF, 0xFF424242));

		button2.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
				this.setCornerRadius(radius);
				this.setStroke(strokeWidth, strokeColor);
				this.setColor(fillColor);
				return this;
			}
		}.getIns(30, 5, 0xFFAA00FF, 0xFF424242));

		button3.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
				this.setCornerRadius(radius);
				this.setStroke(strokeWidth, strokeColor);
				this.setColor(fillColor);
				return this;
			}
		}.getIns(30, 5, 0xFFAA00FF, 0xFF424242));
	}

	// ==================== الدوال الإضافية ====================

	public void _Click_Effect(final View _view, final String _StrokeColor, final String _color, final String _Strokeclic, final double _CornerRadius, final double _stroke, final double _strokecliced) {
		// Idle state: fill and stroke both use _color, stroke width _stroke. Decimal sizes are
		// cast to int, so 12.7 becomes 12, and Color.parseColor throws IllegalArgumentException
		// for a string it cannot parse.
		_view.setBackground(new GradientDrawable() {
			public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
				this.setCornerRadius(radius);
				this.setStroke(strokeWidth, strokeColor);
				this.setColor(fillColor);
				return this;
			}
		}.getIns((int) _CornerRadius, (int) _stroke, Color.parseColor(_color), Color.parseColor(_color)));
		// Replaces any touch listener already on the view; returning false lets clicks and other
		// handlers still receive the events.
		_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View _v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Pressed state: the stroke switches to _StrokeColor with width
						// _strokecliced while the fill stays _color.
						_view.setBackground(new GradientDrawable() {
							public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
								this.setCornerRadius(radius);
								this.setStroke(strokeWidth, strokeColor);
								this.setColor(fillColor);
								return this;
							}
						}.getIns((int) _CornerRadius, (int) _strokecliced, Color.parseColor(_StrokeColor), Color.parseColor(_color)));
						break;
					case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        _view.setBackground(new GradientDrawable() {
                            public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
                                this.setCornerRadius(radius);
                                this.setStroke(strokeWidth, strokeColor);
                                this.setColor(fillColor);
                                return this;
                            }
                        }.getIns((int) _CornerRadius, (int) _stroke, Color.parseColor(_color), Color.parseColor(_color)));
						break;
					default:
						break;
				}
				// Move events change nothing, so the pressed look stays until the finger is
				// lifted.
				return false;
			}
		});
	}

	/**
	 * Marquee scrolling needs all three settings: one line, MARQUEE ellipsizing, and a selected
	 * view, which is what starts the scroll.
	 */
	public void _MarqueTextView(final TextView _txt, final String _text) {
		_txt.setText(_text);
		_txt.setSingleLine(true);
		_txt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		_txt.setSelected(true);
	}

	/**
	 * Fades alpha from 0 to 1 over 1500 ms and back, since REVERSE mode alternates direction on
	 * each repeat.
	 */
	public void _effect(final ObjectAnimator _anim, final View _view) {
		_anim.setTarget(_view);
		_anim.setPropertyName("alpha");
		_anim.setFloatValues(0f, 1f);
		_anim.setDuration(1500);
		_anim.setRepeatMode(ValueAnimator.REVERSE);
		// 1500 repeats plus the first run give 1501 passes of 1.5 s, about 2,252 seconds or
		// roughly 37.5 minutes of pulsing.
		_anim.setRepeatCount(1500);
		_anim.start();
	}

	/**
	 * Sorts the current data list in place with the same "order" rule as the tab handlers, then
	 * binds a fresh adapter to it; an empty list gives an empty grid.
	 */
	public void _loadData() {
		// ترتيب البيانات حسب order
		Collections.sort(data, new Comparator<HashMap<String, Object>>() {
			@Override
			public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
				int first = 0, second = 0;
				try {
					first = Integer.parseInt(o1.get("order").toString());
				} catch (Exception e) {}
				try {
					second = Integer.parseInt(o2.get("order").toString());
				} catch (Exception e) {}
				return Integer.compare(first, second);
			}
		});

		listview1.setAdapter(new Listview1Adapter(data));
	}

	/**
	 * Builds a rounded, stroked background filled with _focus and wraps it in a ripple tinted with
	 * _pressed.
	 */
	public void _rippleRoundStroke(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.parseColor(_focus));
		background.setCornerRadius((float) _round);
		// Any leading "#" is stripped and added back, so both "aa00ff" and "#aa00ff" parse to the
		// same stroke colour.
		background.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));

		// A single empty state set matches every view state, so the ripple uses _pressed in all
		// states.
		ColorStateList rippleColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_pressed)});

		RippleDrawable ripple = new RippleDrawable(rippleColor, background, null);

		_view.setBackground(ripple);
	}

	/**
	 * Rounds the view's background and sets elevation; with _ripple true the background becomes a
	 * ripple over the rounded fill instead of the plain fill.
	 */
	public void _round_corner_and_ripple(final View _view, final double _radius, final double _elevation, final String _color, final boolean _ripple) {
		if (_ripple) {
			GradientDrawable background = new GradientDrawable();
			background.setColor(Color.parseColor(_color));
			background.setCornerRadius((int) _radius);
			_view.setElevation((int) _elevation);
			ColorStateList rippleColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#9e9e9e")});
			RippleDrawable ripple = new RippleDrawable(rippleColor, background, null);
			// The view is made clickable so that it receives the pressed state that drives the
			// ripple.
			_view.setClickable(true);
			_view.setBackground(ripple);
		} else {
			GradientDrawable background = new GradientDrawable();
			background.setColor(Color.parseColor(_color));
			background.setCornerRadius((int) _radius);
			_view.setBackground(background);
			_view.setElevation((int) _elevation);
		}
	}

	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The array can keep positions whose value is false, so the loop adds only entries whose
		// value is true.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
				_result.add((double) _arr.keyAt(_iIdx));
		}
		return _result;
	}


	@Override
	public void onBackPressed() {
		if (exit == 0) {
			SketchwareUtil.showMessage(getApplicationContext(), "إضغط مرتين متتالية للخروج");
			exit = 1;
			// The reset runs on the Timer's background thread and posts to the UI thread so that
			// exit is written on the same thread that reads it.
			timer = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							exit = 0;
						}
					});
				}
			};
			// Example: presses at 0 s and 0.6 s leave the app; presses at 0 s and 1.2 s show the
			// message again, because exit was already reset to 0.
			_timer.schedule(timer, 1000);
		} else {
			// Finishes every activity in this task, not only this screen.
			finishAffinity();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// إعادة إخفاء شريط النظام عند العودة للنشاط
		View decorView = getWindow().getDecorView();
		// Must stay identical to the flag set in initializeLogic, since both places hide the bars
		// on their own.
		int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
				View.SYSTEM_UI_FLAG_FULLSCREEN;
		decorView.setSystemUiVisibility(uiOptions);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The database listeners would otherwise keep this screen and show dialogs on its dead window.
		sa1.removeEventListener(_sa1_child_listener);
		chnel.removeEventListener(_chnel_child_listener);
		fll.removeEventListener(_fll_child_listener);
		bbo.removeEventListener(_bbo_child_listener);
		ggg.removeEventListener(_ggg_child_listener);
		f6.removeEventListener(_f6_child_listener);
		chh.removeEventListener(_chh_child_listener);
		f7.removeEventListener(_f7_child_listener);
		a9.removeEventListener(_a9_child_listener);
	}

	// Adapter لـ RecyclerView
	public class Listview1Adapter extends RecyclerView.Adapter<Listview1Adapter.ViewHolder> {
		/**
		 * The list handed in at construction; getItemCount reports its size, so the grid shows one
		 * cell per element.
		 */
		ArrayList<HashMap<String, Object>> _data;

		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			// Inflating without a parent drops the root layout params from XML, so the next lines
			// give each cell full width and wrap-content height.
			View _v = _inflater.inflate(R.layout.saved_qr, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}

		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			final View _view = _holder.itemView;

			final LinearLayout layout = _view.findViewById(R.id.linear6);
			final TextView urlView = _view.findViewById(R.id.txtv_longurl);
			final TextView typeView = _view.findViewById(R.id.textview1);
			final CardView cardView = _view.findViewById(R.id.cardview1);
			final TextView nameView = _view.findViewById(R.id.txtv_shorturl);
			final ImageView packageImage = _view.findViewById(R.id.imageview2);
			final ImageView lockIcon = _view.findViewById(R.id.imageview3);
			final TextView stateView = _view.findViewById(R.id.te2);

			// تحميل الصورة
			Glide.with(getApplicationContext())
				.load(data.get((int) _position).get("image") != null
					? Uri.parse(data.get((int) _position).get("image").toString()) : null)
				.into(packageImage);

			// Each value falls back when its key is missing: an empty string for most, and "false"
			// for "locked"; "key" becomes the name under which a package password is remembered.
			String title = data.get((int) _position).get("key") != null 
				? data.get((int) _position).get("key").toString() : "";
			
			String titleText = data.get((int) _position).get("name") != null 
				? data.get((int) _position).get("name").toString() : "";
			String urlText = data.get((int) _position).get("url") != null 
				? data.get((int) _position).get("url").toString() : "";
			String typeText = data.get((int) _position).get("type") != null 
				? data.get((int) _position).get("type").toString() : "";
			String stateText = data.get((int) _position).get("state") != null 
				? data.get((int) _position).get("state").toString() : "";
			// Only the exact string "true" counts as locked, so "True" or a boolean stored under
			// another spelling is treated as unlocked.
			String is_is = data.get((int) _position).get("locked") != null 
				? data.get((int) _position).get("locked").toString() : "false";
			String password = data.get((int) _position).get("password") != null 
				? data.get((int) _position).get("password").toString() : "";
			// The password saved for this entry in the "subs" preferences, or an empty string if
			// none was saved; entries without a "key" all share the empty-string preference name.
			String subscriptionsStored_sp = getSharedPreferences("subs", MODE_PRIVATE).getString(title, "");

			// ضبط النصوص
			nameView.setText(titleText);
			urlView.setText(urlText);

			// حالة القناة
			if (stateText.equals("open")) {
				stateView.setText("open");
				stateView.setTextColor(0xFF4CAF50);
			} else {
				stateView.setText("locked ");
				stateView.setTextColor(0xFFF44336);
			}

			// إظهار/إخفاء صورة القفل
			if (is_is.equals("true")) {
				// The lock icon is shown only for exact "true" and hidden otherwise.
				lockIcon.setVisibility(View.VISIBLE);
			} else {
				lockIcon.setVisibility(View.GONE);
			}

			// تحديد نوع البث
			String typeLower = typeText.toLowerCase();
			// The first matching substring wins and the tests run in order, so a type like
			// "iptv_m3u" is labelled M3U; unmatched types are shown upper-cased, and an empty type
			// leaves the label empty.
			if (typeLower.contains("m3u")) {
				typeView.setText("M3U");
			} else if (typeLower.contains("avi")) {
				typeView.setText("AVI");
			} else if (typeLower.contains("php")) {
				typeView.setText("PHP");
			} else if (typeLower.contains("iptv")) {
				typeView.setText("IPTV");
			} else {
				typeView.setText(typeText.toUpperCase());
			}

			// معالج النقر على القناة
			layout.setOnClickListener(new View.OnClickListener() {
				// The values read above are captured here when the cell is bound, and this handler
				// decides between the password dialog and opening the entry directly.
				@Override
				public void onClick(View _view) {
					// The password dialog appears only when the entry is locked and the saved
					// password differs from the entry's password.
					if (is_is.equals("true") && !subscriptionsStored_sp.equals(password)) {
						final AlertDialog.Builder passwordDialog = new AlertDialog.Builder(CategoryActivity.this);
						
						// نافذة إدخال كلمة المرور
						LinearLayout passwordLayout = new LinearLayout(CategoryActivity.this);
						// The dialog's layout is built entirely in code: message, input field,
						// spacer, login button and subscribe button, stacked vertically.
						passwordLayout.setOrientation(LinearLayout.VERTICAL);
						passwordLayout.setPadding(60, 60, 60, 60);
						
						GradientDrawable bgDialog = new GradientDrawable();
						bgDialog.setCornerRadius(50f);
						bgDialog.setColor(0xFF5E2785);
						passwordLayout.setBackground(bgDialog);

						// رسالة التوضيح
						TextView infoText = new TextView(CategoryActivity.this);
						infoText.setText("لاستخدام هذه الباقة يرجى الاشتراك أو إدخال كلمة مرور الباقة");
						infoText.setTextColor(0xFFFFFFFF);
						infoText.setTextSize(18);
						infoText.setGravity(Gravity.CENTER);
						infoText.setPadding(0, 0, 0, 40);

						// مربع كلمة المرور
						final EditText passwordInput = new EditText(CategoryActivity.this);
						passwordInput.setHint("اكتب كلمة مرور الباقة");
						passwordInput.setHintTextColor(0xAAFFFFFF);
						passwordInput.setTextColor(0xFFFFFFFF);
						
						GradientDrawable bgInput = new GradientDrawable();
						bgInput.setCornerRadius(50f);
						bgInput.setColor(0x22FFFFFF);
						passwordInput.setBackground(bgInput);
						passwordInput.setPadding(35, 25, 35, 25);

						// زر الدخول
						Button loginBtn = new Button(CategoryActivity.this);
						loginBtn.setText("دخول");
						loginBtn.setTextColor(0xFF5E2785);
						
						GradientDrawable bgLoginBtn = new GradientDrawable();
						bgLoginBtn.setCornerRadius(50f);
						bgLoginBtn.setColor(0xFFFFFFFF);
						loginBtn.setBackground(bgLoginBtn);

						// زر الاشتراك
						Button subscribeBtn = new Button(CategoryActivity.this);
						subscribeBtn.setText("اشترك");
						subscribeBtn.setTextColor(0xFFFFFFFF);
						
						GradientDrawable bgSubscribeBtn = new GradientDrawable();
						bgSubscribeBtn.setCornerRadius(50f);
						bgSubscribeBtn.setColor(0xFF5E2785);
						subscribeBtn.setBackground(bgSubscribeBtn);

						// ترتيب العناصر
						LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT
						);
						btnParams.setMargins(0, 30, 0, 0);
						loginBtn.setLayoutParams(btnParams);
						subscribeBtn.setLayoutParams(btnParams);

						passwordLayout.addView(infoText);
						passwordLayout.addView(passwordInput);
						Space space = new Space(CategoryActivity.this);
						space.setLayoutParams(new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, 25
						));
						passwordLayout.addView(space);
						passwordLayout.addView(loginBtn);
						passwordLayout.addView(subscribeBtn);

						passwordDialog.setView(passwordLayout);
						// A touch outside closes this dialog, unlike the version notices.
						AlertDialog dialog = passwordDialog.create();
						dialog.setCanceledOnTouchOutside(true);
						// The button listeners below are attached after show; this still works
						// because they are set on the UI thread before any tap can be delivered.
						dialog.show();
						if (dialog.getWindow() != null) {
							dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						}

						// تنفيذ الأحداث
						loginBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The entered text must match exactly, case included; on a match
								// the password is saved under the entry's key so later binds skip
								// the dialog, then ViewActivity opens with "url" and "title"
								// extras. A wrong password shows a message and leaves the dialog
								// open.
								if (passwordInput.getText().toString().equals(password)) {
									SharedPreferences saveSubscribed = getSharedPreferences("subs", MODE_PRIVATE);
									saveSubscribed.edit().putString(title, password).apply();
									dialog.dismiss();
									
									Intent i = new Intent(getApplicationContext(), ViewActivity.class);
									i.putExtra("url", urlText);
									i.putExtra("title", titleText);
									startActivity(i);
								} else {
									SketchwareUtil.showMessage(getApplicationContext(), "كلمة المرور خطأ");
								}
							}
						});

						subscribeBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Opens a fixed web address with ACTION_VIEW; the password dialog
								// stays open behind it.
								Intent i = new Intent();
								i.setAction(Intent.ACTION_VIEW);
								i.setData(Uri.parse("https://instagram.com/example_user"));
								startActivity(i);
							}
						});

					} else {
						// Unlocked, or already unlocked through a saved password: opens the entry
						// with the same two extras as the login path.
						Intent i = new Intent(getApplicationContext(), ViewActivity.class);
						i.putExtra("url", urlText);
						i.putExtra("title", titleText);
						startActivity(i);
					}
				}
			});

			// تأثيرات النقر
			layout.setOnTouchListener(new View.OnTouchListener() {
				// Dims the row to 0.5 while pressed and restores it on release or cancel; it
				// returns false so the click listener above still runs.
				@Override
				public boolean onTouch(View _view, MotionEvent _motion) {
					int _action = _motion.getAction();
					switch (_action) {
						case MotionEvent.ACTION_DOWN:
							_view.setAlpha(0.5f);
							break;
						case MotionEvent.ACTION_UP:
							_view.setAlpha(1f);
							break;
						case MotionEvent.ACTION_CANCEL:
							_view.setAlpha(1f);
							break;
					}
					return false;
				}
			});

			// التصميم
			cardView.setBackground(new GradientDrawable() {
				// The card gets a 200-radius background whose fill colour value is 0, with no
				// stroke.
				public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
					this.setCornerRadius(radius);
					this.setStroke(strokeWidth, strokeColor);
					this.setColor(fillColor);
					return this;
				}
			}.getIns(200, 0, 0, 0));

			// The row's resting look is a 35-radius panel with a 2-pixel stroke; the focus
			// listener below switches between this look and a focused one.
			layout.setBackground(new GradientDrawable() {
				public GradientDrawable getIns(int radius, int strokeWidth, int strokeColor, int fillColor) {
					this.setCornerRadius(radius);
					this.setStroke(strokeWidth, strokeColor);
					this.setColor(fillColor);
					return this;
				}
			}.getIns(35, 2, 0xFFAA00FF, 0xFF212121));

			// تأثيرات الانتقال
			layout.setFocusable(true);
			// Like the tiles, each row is focusable for remote navigation but not in touch mode.
			layout.setFocusableInTouchMode(false);
			layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Focused rows scale to 1.08 and get a 4-pixel stroke in another colour; on
					// losing focus they return to the resting scale and stroke. These getIns
					// variants take no arguments and hard-code their values.
					if (hasFocus) {
						v.setScaleX(1.08f);
						v.setScaleY(1.08f);
						v.setBackground(new GradientDrawable() {
							public GradientDrawable getIns() {
								this.setCornerRadius(35);
								this.setStroke(4, 0xFF5E2785);
								this.setColor(0xFF212121);
								return this;
							}
						}.getIns());
					} else {
						v.setScaleX(1.0f);
						v.setScaleY(1.0f);
						v.setBackground(new GradientDrawable() {
							public GradientDrawable getIns() {
								this.setCornerRadius(35);
								this.setStroke(2, 0xFFAA00FF);
								this.setColor(0xFF212121);
								return this;
							}
						}.getIns());
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			return _data.size();
		}

		/**
		 * Holds only the item view; onBindViewHolder looks up the child views again on every bind.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}

	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}

	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}

	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}

	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// If _max is less than _min the bound is zero or negative and nextInt throws
		// IllegalArgumentException; a new Random is created on every call.
		return random.nextInt(_max - _min + 1) + _min;
	}

	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				_input, getResources().getDisplayMetrics());
	}

	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	@Deprecated
	public int getDisplayHeightPixels() {
		// Height in pixels from the same display metrics as the width.
		return getResources().getDisplayMetrics().heightPixels;
	}
}
