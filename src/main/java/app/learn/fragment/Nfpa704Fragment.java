/*
 * Builds an NFPA 704 explanation page from string resources, giving each of four hazard sections a
 * centered, bold, underlined title followed by HTML body text. onAttach keeps the context,
 * onCreateView finds five TextViews, onViewCreated creates an Html.ImageGetter that loads img
 * sources from the assets folder, and onActivityCreated puts every section together with a single
 * SpannableStringBuilder that is cleared after each one. The specific-hazard section alone can
 * parse embedded images and ends with a struck-through bold W. onDestroy clears the context, which
 * createTitleSpan and the getter both need.
 */
package app.learn.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.TextHelper;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.LearnActivity;

import java.io.IOException;
import java.io.InputStream;

public class Nfpa704Fragment extends Fragment {

	public Context context;
	public TextView infoText, flammabilityText, healthHazardText, instabilityText, specificHazardText;
	public Html.ImageGetter imageGetter;

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((LearnActivity) context).setTitle(getResources().getString(R.string.learn_list_nfpa704));

		Resources res = getResources();
		SpannableStringBuilder builder = new SpannableStringBuilder();

		// The text is read back as a plain string, which drops any spans, and parsed again as
		// HTML, so only markup in the raw string takes effect.
		infoText.setText(Html.fromHtml(infoText.getText().toString()));

		// flammability
		builder.append(createTitleSpan(res.getString(R.string.learn_nfpa704_flammability_title)));
		builder.append(Html.fromHtml(res.getString(R.string.learn_nfpa704_flammability_info)));
		flammabilityText.setText(builder, TextView.BufferType.SPANNABLE);
		// Clearing the builder keeps the next section from getting this section's title and body
		// as well.
		builder.clear();

		// health hazard
		builder.append(createTitleSpan(res.getString(R.string.learn_nfpa704_health_hazard_title)));
		builder.append(Html.fromHtml(res.getString(R.string.learn_nfpa704_health_hazard_info)));
		healthHazardText.setText(builder, TextView.BufferType.SPANNABLE);
		builder.clear();

		// instability
		builder.append(createTitleSpan(res.getString(R.string.learn_nfpa704_instability_title)));
		builder.append(Html.fromHtml(res.getString(R.string.learn_nfpa704_instability_info)));
		instabilityText.setText(builder, TextView.BufferType.SPANNABLE);
		builder.clear();

		// specific hazard
		int titleTextSize = context.getResources().getInteger(R.integer.LearnNFPA704TitleTextSize);
		builder.append(createTitleSpan(res.getString(R.string.learn_nfpa704_specific_hazard_title)));
		// Only this section passes imageGetter, which is assigned in onViewCreated. If
		// onActivityCreated runs first, null is passed and no asset images are loaded.
		builder.append(Html.fromHtml(res.getString(R.string.learn_nfpa704_specific_hazard_info), imageGetter, null));
		// The W is a one-character span that is struck through, bold and sized in dp through the
		// true flag, then followed by its explanation text.
		SpannableString wChar = new SpannableString("W");
		wChar.setSpan(new StrikethroughSpan(), 0, wChar.length(), 0);
		wChar.setSpan(new StyleSpan(Typeface.BOLD), 0, wChar.length(), 0);
		wChar.setSpan(new AbsoluteSizeSpan(titleTextSize, true), 0, wChar.length(), 0);
		builder.append(wChar);
		builder.append(res.getString(R.string.learn_nfpa704_specific_hazard_w));
		specificHazardText.setText(builder);
		builder.clear();
	}

	/**
	 * Releases the reference set in onAttach; createTitleSpan and the image getter both read
	 * context, so they must run before this point.
	 */
	@Override public void onDestroy() {
		super.onDestroy();
		context = null;
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_learn_nfpa704, container, false);

		infoText = rootView.findViewById(R.id.txv_nfpa704_info);
		flammabilityText = rootView.findViewById(R.id.txv_nfpa704_flammability);
		healthHazardText = rootView.findViewById(R.id.txv_nfpa704_health_hazard);
		instabilityText = rootView.findViewById(R.id.txv_nfpa704_instability);
		specificHazardText = rootView.findViewById(R.id.txv_nfpa704_specific_hazard);

		return rootView;
	}

	/**
	 * Only creates the getter; Html.fromHtml calls it later for each img tag in the
	 * specific-hazard text.
	 */
	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		/* Will be used on specific hazard */
		imageGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = null;

				// source is the img src taken from the HTML and opened as an asset path, and the
				// stream is closed once read. On IOException the result stays null.
				try (InputStream is = context.getAssets().open(source)) {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					drawable = new BitmapDrawable(getResources(), bitmap);
					// Bounds are set to the bitmap's pixel size, because a drawable with no bounds
					// set takes up no space when shown.
					drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				} catch (IOException e) {
					e.printStackTrace();
				}

				return drawable;
			}
		};
	}

	/**
	 * Returns a new builder that holds the title plus two newlines, with center alignment, bold,
	 * underline and an absolute dp size covering the whole range, newlines included; for a title T
	 * the result is T followed by "\n\n", so body text appended after it starts two lines below.
	 */
	public final SpannableStringBuilder createTitleSpan(String title) {
		SpannableStringBuilder finalSpan = new SpannableStringBuilder();
		int titleTextSize = context.getResources().getInteger(R.integer.LearnNFPA704TitleTextSize);
		SpannableString tempString = new SpannableString(TextHelper.concat(title, "\n\n"));
		tempString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, tempString.length(), 0);
		tempString.setSpan(new StyleSpan(Typeface.BOLD), 0, tempString.length(), 0);
		tempString.setSpan(new UnderlineSpan(), 0, tempString.length(), 0);
		tempString.setSpan(new AbsoluteSizeSpan(titleTextSize, true), 0, tempString.length(), 0);
		finalSpan.append(tempString);
		return finalSpan;
	}
}
