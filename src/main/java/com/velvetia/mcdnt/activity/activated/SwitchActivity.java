/*
 * Presents two tabs, a pcode list and a symptom list, under a search box; text typed there is
 * forwarded to the visible tab's search watcher. Each list fragment reports taps back through
 * ItemActionListener, and the listener is attached in onAttachFragment. A tap logs an event,
 * optionally stores an FFR row, saves the choice in preferences, then counts the matching active
 * pre-check and main-step rows for the user, variant and language. Pre-check rows lead to
 * PreChecksActivity, steps alone lead to StepActivity, and neither shows a toast. Back always
 * restarts DashBoard as a fresh task.
 */
package com.velvetia.mcdnt.activity.activated;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.ImageUtils;
import app.util.MessageUtils;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.activity.BaseActivity;
import com.velvetia.mcdnt.activity.activated.fragment.PcodeListFragment;
import com.velvetia.mcdnt.activity.activated.fragment.SymptomListFragment;
import com.velvetia.mcdnt.activity.activated.steps.PreChecksActivity;
import com.velvetia.mcdnt.activity.activated.steps.StepActivity;
import com.velvetia.mcdnt.model.db.ffr.FFRPcodeSymptomModel;
import com.velvetia.mcdnt.model.db.logger.EventLogger;
import com.velvetia.mcdnt.model.db.master.PreChecksElectricalModelDao;
import com.velvetia.mcdnt.model.db.master.PreChecksMechanicalModelDao;
import com.velvetia.mcdnt.model.db.master.StepsModelDao;
import com.velvetia.mcdnt.model.db.master.PCodeModel;
import com.velvetia.mcdnt.model.db.master.Symptom;
import com.google.android.material.tabs.TabLayout;

import java.util.UUID;

import org.greenrobot.greendao.query.WhereCondition;

import app.listener.ItemActionListener;

public class SwitchActivity extends BaseActivity implements ItemActionListener {
    /**
     * filterCurrentList reads this to find which tab is showing.
     */
    private ViewPager viewPager;

    /**
     * Maps page 0 to a new PcodeListFragment, page 1 to a new SymptomListFragment, and any other
     * page to a blank Fragment. The page count comes from the constructor argument.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        int count;
        Context context;

        TabPagerAdapter(FragmentManager fragmentManager, int numOfTabs, Context context) {
            // With this behaviour, only the visible page's fragment is resumed. The others stop at
            // the started state.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.count = numOfTabs;
            this.context = context;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return context.getResources().getString(R.string.tab_pcode);
            }

            if (position == 1) {
                return context.getResources().getString(R.string.tab_symptom);
            }

            // Positions past 1 have no label, so the base implementation's title is returned.
            return super.getPageTitle(position);
        }

        /**
         * The pager calls this only when no fragment for the position already exists in the
         * FragmentManager.
         */
        public Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    return PcodeListFragment.newInstance();
                }

                case 1: {
                    return SymptomListFragment.newInstance();
                }

                default: {
                    return new Fragment();
                }
            }
        }

        @Override
        public int getCount() {
            return count;
        }
    }

    private void openPreChecks() {
        // The flag is saved as true on this path and as false in openStepActivity. The two paths
        // differ only in this value and in the target screen.
        appComponent.repository.savePreference("fromPreCheck", true);
        finish();
        Intent intent = new Intent(this, PreChecksActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the pre-checks screen
        // becomes its root and back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void openStepActivity() {
        appComponent.repository.savePreference("fromPreCheck", false);
        finish();
        Intent intent = new Intent(this, StepActivity.class);
        // Marks the launch as a master-step entry for StepActivity.
        intent.putExtra("isMasterStep", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void setupViews() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = getResources().getDrawable(R.drawable.back_arrow);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        ((TextView) findViewById(R.id.txt_d)).setText(variantName);
        final EditText editText = findViewById(R.id.et_d);
        editText.setVisibility(View.VISIBLE);
        TabLayout tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.container);
        // The count of 2 matches the two real cases in getItem and getPageTitle.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), 2, this);
        viewPager.setAdapter(adapter);
        // ViewPager treats limits below 1 as 1, so the neighbouring tab is still kept alive.
        viewPager.setOffscreenPageLimit(0);
        // Tab labels come from getPageTitle, so positions 0 and 1 get the pcode and symptom
        // strings.
        tabLayout.setupWithViewPager(viewPager);
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The whole text is forwarded on every edit, so the fragment filters against the
                // full query string.
                filterCurrentList(s);
            }
        });
    }

    private void filterCurrentList(Editable s) {
        if (viewPager.getAdapter() == null) {
            return;
        }

        if (viewPager.getCurrentItem() == 0) {
            // instantiateItem returns the fragment already added for this position, when there is
            // one, instead of creating another. The cast relies on page 0 always being a
            // PcodeListFragment.
            PcodeListFragment pcodeListFragment = (PcodeListFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
            pcodeListFragment.getSearchWatcher().afterTextChanged(s);
        } else if (viewPager.getCurrentItem() == 1) {
            SymptomListFragment symptomListFragment = (SymptomListFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
            symptomListFragment.getSearchWatcher().afterTextChanged(s);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof PcodeListFragment) {
            PcodeListFragment pcodeListFragment = (PcodeListFragment) fragment;
            pcodeListFragment.setListener(this);
        } else if (fragment instanceof SymptomListFragment) {
            SymptomListFragment symptomListFragment = (SymptomListFragment) fragment;
            symptomListFragment.setListener(this);
        }
    }

    @Override
    public void onSymptomSelected(int position, Object item) {
        // A null item skips everything: no log, no preference change, no navigation.
        Symptom symptomModel = (Symptom) item;
        if (symptomModel != null) {
            EventLogger event = new EventLogger();
            event.setEventType("Symptom Item Clicked");
            event.setScreenName("Symptom Selection Screen");
            event.setSymptomId(symptomModel.getSymptomId());
            event.setSymptom(symptomModel.getSymptom());
            event.setCreatedAt(ImageUtils.currentDate());
            event.setCreatedBy(userName);
            event.setLanguageId(languageId);
            // A random UUID as the key means insertOrReplace always adds a new log row rather than
            // overwriting one.
            event.set_id(UUID.randomUUID().toString());
            appComponent.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(event);

            // For a symptom choice, the FFR row gets an empty pcode and pcodeId "0" beside the
            // symptom fields.
            if (ffrClicked) {
                FFRPcodeSymptomModel ffr = new FFRPcodeSymptomModel();
                ffr.setFfrId(ffrId);
                ffr.setModelId(modelId);
                ffr.setModelName(modelName);
                ffr.setVariantId(variantId);
                ffr.setVariantName(variantName);
                ffr.setPcode("");
                ffr.setPcodeId("0");
                ffr.setSymptom(symptomModel.getSymptom());
                ffr.setSymptomId(symptomModel.getSymptomId());
                ffr.setCreatedBy(userId);
                ffr.setCreatedAt(ImageUtils.currentDate());
                appComponent.repository.getDaoSession().getFFRPcodeSymptomModelDao().insertOrReplaceInTx(ffr);
            }

            // The pcode preferences are blanked and pcodeBased is set to false, so a pcode chosen
            // earlier cannot mix with this symptom choice.
            appComponent.repository.savePreference("pcodeId", "");
            appComponent.repository.savePreference("pcodeName", "");
            appComponent.repository.savePreference("pcodeBased", false);
            appComponent.repository.savePreference("pcodeDescription", "");
            appComponent.repository.savePreference("symptomName", symptomModel.getSymptom());
            appComponent.repository.savePreference("symptomId", symptomModel.getSymptomId());
            // where(first, rest) joins all the conditions with AND. The symptom path matches
            // PcodeId 0 and adds a SymptomId condition, which the pcode path does not use.
            int countElectrical = (int) appComponent.repository.getDaoSession().getPreChecksElectricalModelDao().queryBuilder().where(PreChecksElectricalModelDao.Properties.PcodeId.eq(0), new WhereCondition[]{PreChecksElectricalModelDao.Properties.IsActive.eq(true), PreChecksElectricalModelDao.Properties.CreatedBy.eq(userId), PreChecksElectricalModelDao.Properties.Variant.eq(variantId), PreChecksElectricalModelDao.Properties.SymptomId.eq(symptomModel.getSymptomId()), PreChecksElectricalModelDao.Properties.LanguageId.eq(languageId)}).buildCount().count();
            int countMechanical = (int) appComponent.repository.getDaoSession().getPreChecksMechanicalModelDao().queryBuilder().where(PreChecksMechanicalModelDao.Properties.PcodeId.eq(0), new WhereCondition[]{PreChecksMechanicalModelDao.Properties.IsActive.eq(true), PreChecksMechanicalModelDao.Properties.CreatedBy.eq(userId), PreChecksMechanicalModelDao.Properties.Variant.eq(variantId), PreChecksMechanicalModelDao.Properties.SymptomId.eq(symptomModel.getSymptomId()), PreChecksMechanicalModelDao.Properties.LanguageId.eq(languageId)}).buildCount().count();
            int stepCount = (int) appComponent.repository.getDaoSession().getStepsModelDao().queryBuilder().where(StepsModelDao.Properties.IsMainStep.eq(true), new WhereCondition[]{StepsModelDao.Properties.VariantId.eq(variantId), StepsModelDao.Properties.PcodeId.eq(0), StepsModelDao.Properties.IsActive.eq(true), StepsModelDao.Properties.CreatedBy.eq(userId), StepsModelDao.Properties.SymptomId.eq(symptomModel.getSymptomId()), StepsModelDao.Properties.LanguageId.eq(languageId)}).buildCount().count();
            // Pre-checks take priority over steps. For example, electrical 0, mechanical 2 and
            // steps 0 opens pre-checks, while 0, 0 and 3 opens steps. 0, 0 and 0 only shows a
            // toast, and this screen stays open.
            if (countElectrical == 0 && countMechanical == 0) {
                if (stepCount == 0) {
                    MessageUtils.showToast(getResources().getString(R.string.string_no_steps));
                } else {
                    openStepActivity();
                }
            } else {
                openPreChecks();
            }
        }
    }

    @Override
    public void onPcodeSelected(int position, Object item) {
        PCodeModel pCodeModel = (PCodeModel) item;
        if (pCodeModel != null) {
            EventLogger event = new EventLogger();
            event.setEventType("Pcode Item Clicked");
            event.setScreenName("Pcode Selection Screen");
            event.setPcodeId(pCodeModel.getPcodeId());
            event.setPcode(pCodeModel.getPcode());
            event.setCreatedAt(ImageUtils.currentDate());
            event.setCreatedBy(userName);
            event.setLanguageId(languageId);
            event.set_id(UUID.randomUUID().toString());
            appComponent.repository.getDaoSession().getEventLoggerDao().insertOrReplaceInTx(event);

            if (ffrClicked) {
                FFRPcodeSymptomModel ffr = new FFRPcodeSymptomModel();
                ffr.setFfrId(ffrId);
                ffr.setModelId(modelId);
                ffr.setModelName(modelName);
                ffr.setVariantId(variantId);
                ffr.setVariantName(variantName);
                ffr.setPcode(pCodeModel.getPcode());
                ffr.setPcodeId(pCodeModel.getPcodeId());
                ffr.setSymptom("");
                // For a pcode choice, the FFR row gets an empty symptom and symptomId "0".
                ffr.setSymptomId("0");
                ffr.setCreatedBy(userId);
                ffr.setCreatedAt(ImageUtils.currentDate());
                appComponent.repository.getDaoSession().getFFRPcodeSymptomModelDao().insertOrReplaceInTx(ffr);
            }

            // The symptom preferences are blanked and pcodeBased is set to true, mirroring the
            // symptom path.
            appComponent.repository.savePreference("symptomId", "");
            appComponent.repository.savePreference("symptomName", "");
            appComponent.repository.savePreference("pcodeBased", true);
            appComponent.repository.savePreference("pcodeId", pCodeModel.getPcodeId());
            appComponent.repository.savePreference("pcodeName", pCodeModel.getPcode());
            appComponent.repository.savePreference("pcodeName", pCodeModel.getPcode());
            appComponent.repository.savePreference("pcodeDescription", pCodeModel.getPcodeDescription());
            // These counts filter on the chosen PcodeId with no SymptomId condition.
            int countElectrical = (int) appComponent.repository.getDaoSession().getPreChecksElectricalModelDao().queryBuilder().where(PreChecksElectricalModelDao.Properties.PcodeId.eq(pCodeModel.getPcodeId()), new WhereCondition[]{PreChecksElectricalModelDao.Properties.IsActive.eq(true), PreChecksElectricalModelDao.Properties.CreatedBy.eq(userId), PreChecksElectricalModelDao.Properties.Variant.eq(variantId), PreChecksElectricalModelDao.Properties.LanguageId.eq(languageId)}).buildCount().count();
            int countMechanical = (int) appComponent.repository.getDaoSession().getPreChecksMechanicalModelDao().queryBuilder().where(PreChecksMechanicalModelDao.Properties.PcodeId.eq(pCodeModel.getPcodeId()), new WhereCondition[]{PreChecksMechanicalModelDao.Properties.IsActive.eq(true), PreChecksMechanicalModelDao.Properties.CreatedBy.eq(userId), PreChecksMechanicalModelDao.Properties.Variant.eq(variantId), PreChecksMechanicalModelDao.Properties.LanguageId.eq(languageId)}).buildCount().count();
            int stepCount = (int) appComponent.repository.getDaoSession().getStepsModelDao().queryBuilder().where(StepsModelDao.Properties.IsMainStep.eq(true), new WhereCondition[]{StepsModelDao.Properties.VariantId.eq(variantId), StepsModelDao.Properties.PcodeId.eq(pCodeModel.getPcodeId()), StepsModelDao.Properties.IsActive.eq(true), StepsModelDao.Properties.CreatedBy.eq(userId), StepsModelDao.Properties.LanguageId.eq(languageId)}).buildCount().count();
            MessageUtils.logMessage("VariantId:" + variantId);
            MessageUtils.logMessage("PcodeId:" + pCodeModel.getPcodeId());
            MessageUtils.logMessage("CreatedBy:" + userId);
            MessageUtils.logMessage("languageSelectedId:" + languageId);
            MessageUtils.logMessage("countElectrical:" + countElectrical);
            MessageUtils.logMessage("countMechanical:" + countMechanical);
            MessageUtils.logMessage("stepCount:" + stepCount);
            // Uses the same priority as the symptom path: any pre-check row first, then main
            // steps, then a toast.
            if (countElectrical == 0 && countMechanical == 0) {
                if (stepCount == 0) {
                    MessageUtils.showToast(getResources().getString(R.string.string_no_steps));
                } else {
                    openStepActivity();
                }
            } else {
                openPreChecks();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(this, DashBoard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch);
        applyStoredLanguage();
        setupViews();
    }

    /**
     * Up goes through onBackPressed, so it also lands on DashBoard.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
