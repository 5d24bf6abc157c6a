/*
 * Plays one stream in an ExoPlayer shown by a CustomPlayerView, with a side list of
 * ChannelManager.channels. The first stream comes from the intent extras url, name, useragent,
 * referer, scheme and key. A click in the list stores its index in ChannelManager.currentIndex and
 * plays that entry, taking the same six values from its EXTINF, EXTVLCOPT and KODIPROP parts. Each
 * _play builds a new player into the single player field, and onDestroy releases whichever is
 * current.
 */
package com.albetro.tv.appa;

import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.C;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback;
import androidx.media3.exoplayer.drm.MediaDrmCallback;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public class PlayerActivity extends AppCompatActivity {

	/**
	 * Null until the first _play, replaced by each later _play, and released and set back to null
	 * in onDestroy.
	 */
	private ExoPlayer player;

	private CustomPlayerView player_view;
	private TextView textview_name;
	private RecyclerView recyclerview_channels;

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.player);
		initialize(_savedInstanceState);
		initializeLogic();
	}

	private void initialize(Bundle _savedInstanceState) {
		player_view = findViewById(R.id.player_view);
		textview_name = findViewById(R.id.textview_name);
		recyclerview_channels = findViewById(R.id.recyclerview_channels);

		recyclerview_channels.setLayoutManager(new LinearLayoutManager(this));
		recyclerview_channels.setAdapter(new ChannelDrawerAdapter(this, ChannelManager.channels, new ChannelDrawerAdapter.OnChannelClickListener() {
			@Override
			public void onClick(M3U8Entry _entry, int _index) {
				ChannelManager.currentIndex = _index;
				M3U8Entry.ExtVlcOpt opt = _entry.EXTVLCOPT;
				M3U8Entry.KodiProp prop = _entry.KODIPROP;
				// A missing EXTINF, EXTVLCOPT or KODIPROP part turns into null arguments, so such
				// an entry plays with no Referer header and no DRM.
				_play(_entry.url,
						_entry.EXTINF != null ? _entry.EXTINF.title : null,
						opt != null ? opt.httpUserAgent : null,
						opt != null ? opt.httpReferrer : null,
						prop != null ? prop.licenseType : null,
						prop != null ? prop.licenseKey : null);
			}
		}));
	}

	private void initializeLogic() {
		_play(getIntent().getStringExtra("url"),
				getIntent().getStringExtra("name"),
				getIntent().getStringExtra("useragent"),
				getIntent().getStringExtra("referer"),
				getIntent().getStringExtra("scheme"),
				getIntent().getStringExtra("key"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * Releases the current player and plays url in a new one. Its HTTP requests, licence requests
	 * included, carry userAgent and referer. ClearKey takes key as "kidhex:keyhex" and answers the
	 * licence request locally; Widevine takes key as the licence server URL; any other scheme
	 * plays without DRM.
	 */
	public void _play(final String _url, final String _name, final String _userAgent, final String _referer, final String _scheme, final String _key) {
		// The previous player is released before a new one is built, so two players never run into
		// the same view.
		if (player != null) {
			player.release();
		}
		// The media requests and the Widevine licence requests below share this one factory, so
		// both carry the same user agent and Referer.
		DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(_userAgent);
		if (_referer != null) {
			HashMap<String, String> headers = new HashMap<>();
			headers.put("Referer", _referer);
			dataSourceFactory.setDefaultRequestProperties(headers);
		}
		DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
		UUID uuid = null;
		MediaDrmCallback drmCallback = null;
		// The key must hold a colon; split puts the key ID at index 0 and the key at index 1, and
		// anything after a second colon is ignored. Example: "0a1b:2c3d" gives kid bytes 0A 1B,
		// which _base64Url turns into "Chs", and key bytes 2C 3D, both placed into a one-key JSON
		// licence.
		if (("clearkey".equals(_scheme) || "org.w3.clearkey".equals(_scheme)) && _key != null && _key.contains(":")) {
			String[] kidAndKey = _key.split(":");
			String license = "{\"keys\":[{\"kty\":\"oct\",\"k\":\"" + _base64Url(kidAndKey[1])
					+ "\",\"kid\":\"" + _base64Url(kidAndKey[0]) + "\"}],\"type\":\"temporary\"}";
			uuid = C.CLEARKEY_UUID;
			drmCallback = new LocalMediaDrmCallback(license.getBytes(StandardCharsets.UTF_8));
		} else if ("com.widevine.alpha".equals(_scheme) && _key != null) {
			uuid = C.WIDEVINE_UUID;
			drmCallback = new HttpMediaDrmCallback(_key, dataSourceFactory);
		}
		if (drmCallback != null) {
			DefaultDrmSessionManager drmSessionManager = new DefaultDrmSessionManager.Builder()
					.setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
					.build(drmCallback);
			// The provider ignores the media item it is given, so every item this factory creates
			// shares this one session manager.
			mediaSourceFactory.setDrmSessionManagerProvider(mediaItem -> drmSessionManager);
		}
		player = new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).build();
		player_view.initializePlayer(player, _url);
		textview_name.setText(_name);
	}

	/**
	 * Trims whitespace around the hex text, turns it into bytes, and encodes them as URL-safe
	 * base64 without padding or line breaks, the form the ClearKey JSON key fields k and kid use.
	 */
	private String _base64Url(final String _hex) {
		return Base64.encodeToString(Util.getBytesFromHexString(_hex.trim()), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
	}
}
