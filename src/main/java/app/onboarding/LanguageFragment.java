/*
 * Loads the language list from the REST API once the view is created and fills two spinners from
 * it. The language spinner shows every language behind a leading "select" entry; the dialect
 * spinner drops any entry whose id is "1". The selection listeners switch the submit button on and
 * off, and choosing list position 1 also requires a dialect. On submit, the chosen entries are
 * stored in the repository as single preferences and as a JSON list, then handed to the listener.
 * The languages field is shared by the adapters and submitSelection, so language spinner positions
 * index straight into it.
 */
package app.onboarding;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.gson.Gson;

import callback.IActivityCallbackListener;

import com.wang.avi.AVLoadingIndicatorView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import message.MessageType;

import app.model.Language;
import app.model.LanguageResponse;

import com.velvetia.mcdnt.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.base.BaseFragment;

import app.util.MessageUtils;

/**
 * Lets the user pick a language and, for the entry at list position 1, a dialect. The choice is
 * saved to the repository and passed to the listener.
 */
public class LanguageFragment extends BaseFragment {

    private Button submitButton;
    private AVLoadingIndicatorView loadingIndicator;
    private LinearLayout hintLayout;
    private AppCompatSpinner languageSpinner;
    private AppCompatSpinner dialectSpinner;
    private LinearLayout contentLayout;
    private LinearLayout messageContainer;
    private TextView hintText;
    /**
     * Receives the chosen language. It must be set through setListener before the user can submit,
     * because submitSelection calls it without a null check.
     */
    private IActivityCallbackListener listener;

    /**
     * Empty until the first response or failure reaches setLanguageData. After that, position 0
     * always holds the "select" placeholder, so language spinner positions map one to one onto
     * this list.
     */
    private List<Language> languages = new ArrayList<>();

    /** The language request in flight, cancelled when the view goes. */
    private Call<LanguageResponse> languageCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.language_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes Retrofit call onFailure with isCanceled() true, so the callback stops
        // before it touches views that no longer exist.
        if (languageCall != null) languageCall.cancel();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before loadLanguages, since the callbacks and showMessage use the
        // fields that bindViews sets.
        bindViews(view);
        loadLanguages();
    }

    private void loadLanguages()
    {
        // Without a network only a snackbar is shown: no request is made and no adapters are
        // built.
        if(isNetworkAvailable())
        {
            fetchLanguages();
        }
        else
        {
            MessageUtils.showSnackbar(messageContainer, getResources().getString(R.string.network_failed), MessageType.FAILURE);
        }
    }

    private void fetchLanguages()
    {
        // The indicator shown here is hidden again by showMessage, which each response and failure
        // path calls.
        loadingIndicator.setVisibility(View.VISIBLE);
        loadingIndicator.animate();
        // Resources are read once here, while the fragment is attached, and reused later in
        // onFailure.
        final Resources res = getResources();
        // Kept in languageCall so onDestroyView can cancel it; enqueue delivers the callbacks
        // asynchronously on the main thread.
        languageCall = appComponent.restApi.getAllLanguages();
        languageCall.enqueue(new Callback<LanguageResponse>() {
            @Override
            public void onResponse(Call<LanguageResponse> call, Response<LanguageResponse> response) {
                // HTTP success with a body is checked first. The body then carries its own status
                // code, which must also be 200 before its data is used.
                if(response.isSuccessful() && response.body() != null)
                {
                    MessageUtils.logMessage("Success");
                    LanguageResponse languageResponse = response.body();
                    if(languageResponse.getStatusCode() == 200)
                    {
                        MessageUtils.logMessage("languageResponse.getStatusCode():"+languageResponse.getStatusCode());
                        LanguageResponse.LanguageData languageData = languageResponse.getData();
                        // With at least one language, showMessage("") only swaps the loader for
                        // the content, with no snackbar. Otherwise the server's message is shown
                        // and the spinners get only the placeholder.
                        if (languageData != null && languageData.getLanguages().size() > 0)
                        {
                            showMessage("");
                            setLanguageData(languageData);
                        }
                        else
                        {
                            showMessage(languageResponse.getMessage());
                            setLanguageData(null);

                        }

                    }
                    else
                    {
                        showMessage(languageResponse.getMessage());
                        setLanguageData(null);
                    }
                }
                else
                {
                    // A failed HTTP status or empty body still fills the spinners with just the
                    // placeholder, so the screen leaves the loading state here too.
                    setLanguageData(null);
                    showMessage(response.message());
                    MessageUtils.logMessage("No Data");
                }
            }

            @Override
            public void onFailure(Call<LanguageResponse> call, Throwable t) {
                // Cancelled by onDestroyView: the screen and its resources are gone.
                if (call.isCanceled()) return;
                String errorMnessage;
                // Errors map to messages. A Gson parse error gives response_server_failed, a
                // timeout or refused connection gives request_timeout, and anything else shows the
                // throwable's own message; showMessage skips that message if it is null or empty.
                if(t instanceof com.google.gson.JsonSyntaxException)
                {
                    errorMnessage = res.getString(R.string.response_server_failed);
                }
                else if((t instanceof SocketTimeoutException) || (t instanceof ConnectException))
                {
                    errorMnessage = res.getString(R.string.request_timeout);
                }
                else
                {
                    errorMnessage = t.getMessage();
                }

                showMessage(errorMnessage);
                setLanguageData(null);
            }
        });
    }

    /**
     * Shows message as a failure snackbar unless it is null or empty. In both cases it then hides
     * the loader and reveals the content that bindViews hid.
     */
    private void showMessage(String message)
    {
        if (message != null && message.length() > 0)
        {
            MessageUtils.showSnackbar(messageContainer, message, MessageType.FAILURE);
        }
        loadingIndicator.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    private void setLanguageData(LanguageResponse.LanguageData languageData)
    {
        MessageUtils.logMessage("Setting Data");
        // A fresh list is built on each call, so repeated loads do not stack placeholders. The old
        // adapters keep the old list until populateAdapters replaces them.
        languages = new ArrayList<>();


        // The placeholder at position 0 shows the select string; updateButtonForLanguage and
        // submitSelection treat position 0 as no choice.
        Language language = new Language();
        language.setName("-1");
        language.setName( getResources().getString(R.string.select));
        languages.add(language);

        if (languageData != null && languageData.getLanguages().size() > 0)
        {
            // Comparator.comparing needs API 24 (N), so older devices use the equivalent lambda.
            // Ids are strings, so the order is lexical: ids "1", "2", "10" sort as "1", "10", "2".
            // The sort reorders the response's own list in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                Collections.sort(languageData.getLanguages(), Comparator.comparing(Language::getId));
            }
            else
            {
                Collections.sort(languageData.getLanguages(), (item1, item2) -> compareLanguagesById(item1, item2));
            }

            // Languages follow the placeholder, so the language at sorted index i sits at spinner
            // position i + 1.
            languages.addAll(languageData.getLanguages());

        }

        populateAdapters();
    }

    /**
     * Gives the same lexical order as Comparator.comparing(Language::getId). A null id on the left
     * side throws NullPointerException, as it does there.
     */
    private static int compareLanguagesById(Language item1, Language item2)
    {
        return item1.getId().compareTo(item2.getId());
    }

    /**
     * Rebuilds both adapters from languages. It runs after every load, successful or not, so the
     * spinners always reflect the latest list.
     */
    private void populateAdapters()
    {
        Context context = getContext();
        // Returns early when getContext() is null, so no adapters are built then.
        if (context == null) return;

        // Full language adapter
        ArrayAdapter<Language> languageAdapter =
                new ArrayAdapter<Language>(context, R.layout.row_spinner, languages);
        languageAdapter.setDropDownViewResource(R.layout.row_spinner);

        // Filtered dialect adapter (excluding English)
        List<Language> filteredList = new ArrayList<>();
        languageSpinner.setAdapter(languageAdapter);

        // Each entry whose id equals "1" is left out of the dialect list, and entries with a null
        // id are kept. For example, with ids null, "1", "10", "2", the dialect list holds the
        // null-id entry, "10" and "2".
        for (Language language : languages)
        {
            if (language.getId() != null)
            {
                String id = language.getId();
                MessageUtils.logMessage("Model code" + id);

                if(id.equals("1")) MessageUtils.logMessage("English Skipped");
                else
                {
                    MessageUtils.logMessage("English Skipped >>");
                    filteredList.add(language);
                }
            }
            else
            {
                filteredList.add(language);
            }

            MessageUtils.logMessage("Loop Done");
        }

        ArrayAdapter<Language> dialectAdapter =
                new ArrayAdapter<Language>(context, R.layout.row_spinner, filteredList);

        dialectSpinner.setAdapter(dialectAdapter);
        dialectAdapter.notifyDataSetChanged();
    }


    private void bindViews(View view)
    {
        messageContainer = view.findViewById(R.id.messageContainer);
        languageSpinner = view.findViewById(R.id.languageSpinner);
        dialectSpinner = view.findViewById(R.id.dialectSpinner);
        loadingIndicator = view.findViewById(R.id.loadingIndicator);
        contentLayout = view.findViewById(R.id.contentLayout);
        submitButton = view.findViewById(R.id.button_submit);
        hintLayout = view.findViewById(R.id.hintLayout);
        hintText = view.findViewById(R.id.hintText);

        // Both start hidden. fetchLanguages shows the loader, and showMessage later swaps it for
        // the content.
        contentLayout.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.GONE);

        // Every change of language selection re-evaluates the submit button.
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateButtonForLanguage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateButtonForLanguage();
            }
        });

        // Dialect changes also drive the button, so whichever spinner changed last decides whether
        // submit is enabled.
        dialectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateButtonForDialect();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateButtonForDialect();
            }
        });

        submitButton.setOnClickListener(v -> onSubmitClicked(v));
    }

    private void onSubmitClicked(View view)
    {
         submitSelection();
    }

    private void updateButtonForLanguage()
    {
        // Position 0 is the placeholder and disables submit. Position 1 resets the dialect
        // spinner, shows the hint and keeps submit disabled until updateButtonForDialect sees a
        // dialect past position 0. Any other language enables submit at once.
        if(languageSpinner.getSelectedItemPosition() > 0)
        {
           if(languageSpinner.getSelectedItemPosition() == 1)
           {
               // Resetting the dialect spinner to its first entry means a dialect chosen earlier
               // no longer counts, so the user must pick one again.
               dialectSpinner.setSelection(0);
               hintText.setVisibility(View.VISIBLE);
               hintLayout.setVisibility(View.VISIBLE);
               submitButton.setEnabled(false);
               submitButton.setBackgroundColor(getResources().getColor(R.color.disabled));
           }
           else
           {
               submitButton.setEnabled(true);
               submitButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
               hintText.setVisibility(View.GONE);
               hintLayout.setVisibility(View.GONE);
           }

        }
        else
        {
            hintText.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);

            submitButton.setEnabled(false);
            submitButton.setBackgroundColor(getResources().getColor(R.color.disabled));
        }
    }

    private void updateButtonForDialect()
    {
        if(dialectSpinner.getSelectedItemPosition() > 0)
        {
            submitButton.setEnabled(true);
            submitButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        else
        {
            submitButton.setEnabled(false);
            submitButton.setBackgroundColor(getResources().getColor(R.color.disabled));
        }
    }

    private void submitSelection()
    {
        int selectedLangPosition = languageSpinner.getSelectedItemPosition();
        int selectedDialectPos = dialectSpinner.getSelectedItemPosition();

        // With no language chosen, language_error is shown and the listener is not called.
        if(selectedLangPosition <= 0)
        {
            MessageUtils.showSnackbar(messageContainer, getResources().getString(R.string.language_error), MessageType.FAILURE);
        }
        else
        {
            if(languages.size() > 0)
            {
                List<Language> languagesList = new ArrayList<>();

                // The first entry whose code is "en", in any letter case, goes first; the break
                // keeps it to one entry.
                for(Language language : languages)
                {
                    if(language.getCode() != null && language.getCode().equalsIgnoreCase("en"))
                    {
                        languagesList.add(language);
                        break;
                    }
                }

                // Add selected language
                Language selectedLang = languages.get(selectedLangPosition);
                // The same entry is not added twice. If the selected language is itself the "en"
                // entry, the list holds one item at this point.
                if (!languagesList.contains(selectedLang))
                    languagesList.add(selectedLang);

                // If English, also add selected dialect
                if (selectedLangPosition == 1)
                {
                    Language selectedDialect = languages.get(selectedDialectPos + 1); // +1 because the dialect list leaves out English
                    if (!languagesList.contains(selectedDialect))
                            languagesList.add(selectedDialect);


                }
                MessageUtils.logMessage("Selected size" + languagesList.size());
                for(Language language: languagesList)
                {
                    MessageUtils.logMessage("Selected size" + language.getCode());
                }

                // For example, picking position 3 when it is not the "en" entry gives a two-item
                // JSON array: the "en" entry, then the pick. Picking position 1 can add a dialect
                // as a third item.
                Gson gson = new Gson();
                String json = gson.toJson(languagesList);


                // These three keys describe only the selected language, not the dialect; the full
                // selection is stored under listOfLanguageSelected.
                appComponent.repository.savePreference("languageSelected", languages.get(selectedLangPosition).getName());
                appComponent.repository.savePreference("languageSelectedId", languages.get(selectedLangPosition).getId());
                appComponent.repository.savePreference("languageCode", languages.get(selectedLangPosition).getCode());
                appComponent.repository.savePreference("listOfLanguageSelected", json);
            }
            // The listener receives the spinner position and its entry. Positions count the
            // placeholder, so the first real language is position 1.
            listener.onLanguageItemClick(selectedLangPosition, languages.get(selectedLangPosition));
        }
    }

    public void setListener(IActivityCallbackListener listener)
    {
        this.listener = listener;
    }
}
