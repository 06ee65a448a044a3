/*
 * Shows the settings screen: the logged-in user's name, labels for the current theme and font
 * size, and cards that open dialogs or activities or call back into an ItemActionListener.
 * onViewCreated wires views and click handlers in setupViews, then fills both labels through
 * updateLabels. Theme and font choices are written to ThemePreferences under "themeType" and
 * "fontType", the labels are rebuilt from those stored values, and the host is then notified
 * through the listener. setListener supplies that host callback; the theme and font handlers skip
 * it when it is unset.
 */
package com.velvetia.mcdnt.activity.activated.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import app.listener.ItemActionListener;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.activated.AboutActivity;
import com.velvetia.mcdnt.activity.activated.filedisplay.PrivacyPolicyActivity;
import com.velvetia.mcdnt.model.db.master.User;
import com.velvetia.mcdnt.model.db.master.UserModelDao;

import java.util.List;

import app.ui.base.BaseFragment;

import theme.FontSize;
import theme.ThemePreferences;

    public class SettingFragment extends BaseFragment {

        private TextView themeText, fontSizeText;
        private ThemePreferences themePreferences;

        /**
         * Host callback set through setListener. The two dialog selection handlers check it for
         * null before calling it.
         */
        private ItemActionListener listener;

        public void setListener(ItemActionListener listener) {
            this.listener = listener;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_setting, container, false);
        }

        @Override
        public void onViewCreated(final View rootView, Bundle savedInstanceState) {
            super.onViewCreated(rootView, savedInstanceState);
            setupViews(rootView);
            updateLabels();
        }

        private void setupViews(final View rootView) {

            // Without a context, neither the preferences nor any click handlers are set up.
            if (getContext() == null) return;

            themePreferences = new ThemePreferences(getContext());

            themeText = rootView.findViewById(R.id.theme_text);
            fontSizeText = rootView.findViewById(R.id.font_size_text);

            TextView txtuserName = rootView.findViewById(R.id.user_name);

            CardView cvTheme = rootView.findViewById(R.id.cv_theme);
            CardView cvContactus = rootView.findViewById(R.id.cv_contactus);
            CardView cvAbout = rootView.findViewById(R.id.cv_about);
            CardView cvPrivacyTerms = rootView.findViewById(R.id.cv_privacy_terms);
            CardView cvFontSize = rootView.findViewById(R.id.cv_font);
            CardView cvHelpSupport = rootView.findViewById(R.id.cv_help_support);
            CardView cvLogout = rootView.findViewById(R.id.cv_logout);

           // Loads the User rows whose CreatedBy equals the inherited userId. Only the first row's
           // username is shown.
           List<User> loggedInUser =  appComponent.repository.getDaoSession().getUserModelDao().queryBuilder().where(UserModelDao.Properties.CreatedBy.eq(userId)).build().list();
            if (loggedInUser.size()>0){
                String username = loggedInUser.get(0).getUsername();
                // A null or empty username leaves the text the layout already had. An empty result
                // list blanks the field instead.
                if(username!=null && username.length()>0){
                    txtuserName.setText(username);
                }
            }else{
                txtuserName.setText("");
            }

            // Each card is routed to its own method reference. The help card calls
            // onClearRequested and the logout card calls onAddRequested on the listener.
            cvTheme.setOnClickListener(this::onThemeClick);
            cvFontSize.setOnClickListener(this::onFontSizeClick);
            cvContactus.setOnClickListener(this::onContactUsClick);
            cvHelpSupport.setOnClickListener(this::onHelpSupportClick);
            cvPrivacyTerms.setOnClickListener(this::openPrivacyPolicy);
            cvAbout.setOnClickListener(this::openAbout);
            cvLogout.setOnClickListener(this::onLogoutClick);
        }

        private void onThemeClick(View view) {
            showThemeDialog();
        }

        private void onFontSizeClick(View view) {
            showFontSizeDialog();
        }

        private void onContactUsClick(View view) {
            listener.openContactUs();
        }

        private void onHelpSupportClick(View view) {
            listener.onClearRequested();
        }

        private void onLogoutClick(View view) {
            listener.onAddRequested();
        }

        private void openPrivacyPolicy(View view) {
            startActivity(new Intent(getContext(), PrivacyPolicyActivity.class));
        }

        private void openAbout(View view) {
            startActivity(new Intent(getContext(), AboutActivity.class));
        }

        /**
         * Shared negative-button handler for both dialogs. It only closes the dialog and stores
         * nothing.
         */
        private static void dismissDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        private void showFontSizeDialog() {
            if (getContext() == null) return;

            // The pre-checked row comes from the preferences' index for "fontType". Rows 0, 1 and
            // 2 are small, medium and large.
            int selectedIndex = themePreferences.getIndex("fontType");
            final String[] items = new String[]{getString(R.string.small), getString(R.string.medium), getString(R.string.large)};
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                    R.style.ceb_alert_dialog_style);
            builder.setTitle(getResources().getString(R.string.select_font_size));
            // Tapping a row applies it at once through onFontSizeSelected; the dialog has no
            // confirm button.
            builder.setSingleChoiceItems(items, selectedIndex,
                    this::onFontSizeSelected
            );
            builder.setNegativeButton(getResources().getString(R.string.cancel), SettingFragment::dismissDialog);
            builder.create().show();
        }

        private void showThemeDialog() {
            if (getContext() == null) return;

            // The stored theme value is used directly as the checked row: 0 is light, 1 is dark
            // and 2 is auto.
            int selectedIndex = themePreferences.getInt("themeType");
            final String[] items = new String[]{getString(R.string.light), getString(R.string.dark), getString(R.string.auto)};
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                    R.style.ceb_alert_dialog_style);
            builder.setTitle(getResources().getString(R.string.select_theme));
            builder.setSingleChoiceItems(items, selectedIndex,
                    this::onThemeSelected
            );
            builder.setNegativeButton(getResources().getString(R.string.cancel), SettingFragment::dismissDialog);
            builder.create().show();
        }

        private void onFontSizeSelected(final DialogInterface dialog, int which) {
            dialog.dismiss();
            // The row index maps one-to-one onto the stored value. Any index outside 0..2 would
            // store 0, which is small.
            int selectedFontSize = 0;
            if (which == 0) {
                selectedFontSize = 0;
            } else if (which == 1) {
                selectedFontSize = 1;
            } else if (which == 2) {
                selectedFontSize = 2;
            }
            themePreferences.putInt("fontType", selectedFontSize);
            // The labels are refreshed before the listener runs, so the screen already shows the
            // new size whatever the host does next.
            updateLabels();
            if (listener != null)
                listener.onCloseRequested();
        }

        /**
         * Same flow as the font dialog. The value under "themeType" is written before the
         * listener's onDashboardRestart runs, so the listener reads the new choice.
         */
        private void onThemeSelected(final DialogInterface dialog, int which) {
            dialog.dismiss();
            int selectedTheme = 0;
            if (which == 0) {
                selectedTheme = 0;
            } else if (which == 1) {
                selectedTheme = 1;
            } else if (which == 2) {
                selectedTheme = 2;
            }
            themePreferences.putInt("themeType", selectedTheme);
            updateLabels();
            if (listener != null)
                listener.onDashboardRestart();
        }


        /**
         * Rebuilds both labels from the stored preferences, not from dialog state. A theme value
         * outside 0..2 gives an empty label; a stored 2, for example, shows the auto string. The
         * font label goes through getFontSize, so a value other than Small, Medium or Large also
         * leaves that label empty.
         */
        private void updateLabels() {
            String themeLabel = "";
            int selected = themePreferences.getInt("themeType");
            if (selected == 0) {
                themeLabel = getResources().getString(R.string.light);
            } else if (selected == 1) {
                themeLabel = getResources().getString(R.string.dark);
            } else if (selected == 2) {
                themeLabel = getResources().getString(R.string.auto);
            }
            themeText.setText(themeLabel);

            FontSize fontSize = themePreferences.getFontSize();
            String fontSizeLabel = "";
            if (fontSize == FontSize.Small) {
                fontSizeLabel = getResources().getString(R.string.small);
            } else if (fontSize == FontSize.Medium) {
                fontSizeLabel = getResources().getString(R.string.medium);
            } else if (fontSize == FontSize.Large) {
                fontSizeLabel = getResources().getString(R.string.large);
            }
            fontSizeText.setText(fontSizeLabel);
        }
    }
