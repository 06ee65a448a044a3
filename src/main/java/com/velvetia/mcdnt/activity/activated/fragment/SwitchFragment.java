/*
 * Builds a role-based menu of cards and passes each card tap to a presenter. onViewCreated hides
 * all five cards, then shows a subset chosen by the lower-cased userType, and wires each card to a
 * handler that calls one ItemActionListener method. The presenter is not created here:
 * setPresenter must run before the first tap, or the handler dereferences null. Only the
 * dealer-list card checks the local database first, and it calls the presenter only when the
 * current user has at least one active dealer.
 */
package com.velvetia.mcdnt.activity.activated.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import app.listener.ItemActionListener;

import com.velvetia.mcdnt.R;
import com.velvetia.mcdnt.model.db.master.DealerModel;
import com.velvetia.mcdnt.model.db.master.DealerModelDao;

import message.MessageType;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import app.ui.base.BaseFragment;

import app.util.MessageUtils;

public class SwitchFragment extends BaseFragment {

    /**
     * Receives every card tap. It stays null until setPresenter is called.
     */
    private ItemActionListener presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        return inflater.inflate(R.layout.switch_fragment, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CardView cardSearchService = view.findViewById(R.id.card_search_service);
        CardView card_da_list = view.findViewById(R.id.card_da_list);
        CardView card_approved_dealers_list = view.findViewById(R.id.card_approved_dealers_list);
        CardView card_tech_registration = view.findViewById(R.id.card_tech_registration);
        CardView card_ho_repot = view.findViewById(R.id.card_ho_repot);
        LinearLayout errorLayout = view.findViewById(R.id.errorLayout);

        appComponent.repository.getPreference("userEmail");

        // Every card starts hidden, so each role case below only lists what it shows. A userType
        // that matches no case leaves the whole menu hidden.
        card_ho_repot.setVisibility(View.GONE);
        cardSearchService.setVisibility(View.GONE);
        card_da_list.setVisibility(View.GONE);
        card_approved_dealers_list.setVisibility(View.GONE);
        card_tech_registration.setVisibility(View.GONE);

        // The cards shown depend on the user's role
        switch (userType.toLowerCase()) {

            // The cases are written in lower case to match userType.toLowerCase(), so "HO" and
            // "ho" both land here. A null userType would throw before any case is reached.
            case "ho":
                card_ho_repot.setVisibility(View.VISIBLE);
                break;
            case "technician":
                cardSearchService.setVisibility(View.VISIBLE);
                card_tech_registration.setVisibility(View.VISIBLE);
                break;
            case "spare networks":
                card_tech_registration.setVisibility(View.VISIBLE);
                break;
            case "dealer":
            // dealer and channel partner fall through to the same four cards.
            case "channel partner":
                cardSearchService.setVisibility(View.VISIBLE);
                card_da_list.setVisibility(View.VISIBLE);
                card_tech_registration.setVisibility(View.VISIBLE);
                card_approved_dealers_list.setVisibility(View.VISIBLE);
                break;
            case "asm":
            case "admin":
            case "sladmin":
            case "super admin":
            // These five roles share one branch. Because it is the last case, it needs no break.
            case "rm":
                cardSearchService.setVisibility(View.VISIBLE);
                card_da_list.setVisibility(View.VISIBLE);
                card_tech_registration.setVisibility(View.VISIBLE);
                // INVISIBLE, unlike GONE, hides the card but keeps its space in the layout.
                card_approved_dealers_list.setVisibility(View.INVISIBLE);
        }

        // Listeners are attached to every card whatever the role. A hidden card simply cannot be
        // tapped.
        cardSearchService.setOnClickListener(this::onSearchServiceCardClicked);
        card_approved_dealers_list.setOnClickListener(this::onApprovedDealersCardClicked);
        card_ho_repot.setOnClickListener(this::onHoReportCardClicked);
        card_tech_registration.setOnClickListener(this::onTechRegistrationCardClicked);
        // The lambda captures errorLayout so the snackbar for an empty result has a view to anchor
        // to.
        card_da_list.setOnClickListener(view1 -> onDealerCardClicked(errorLayout, view1));

    }

    /**
     * Asks the presenter for the dealer-list action only when the signed-in user owns at least one
     * active dealer. Otherwise it shows a failure snackbar and the presenter is not called.
     */
    private void onDealerCardClicked(LinearLayout errorLayout, View view1) {
        // Both conditions must hold: CreatedBy equals the inherited userId and Active is true.
        QueryBuilder<DealerModel> dealerQueryBuilder = appComponent.repository.getDaoSession().getDealerModelDao()
                .queryBuilder()
                .where(
                        DealerModelDao.Properties.CreatedBy.eq(userId),
                        DealerModelDao.Properties.Active.eq(true)
                );

        // Only the size is used. For example, two matching rows give size 2 and take the presenter
        // branch, while zero rows give the snackbar.
        List<DealerModel> dealerModelList = dealerQueryBuilder.list();
        if (dealerModelList.size() > 0) {
            presenter.onSyncRequested();
        } else {
            MessageUtils.showSnackbar(errorLayout, getResources().getString(R.string.search_dealer_no_dealer_found), MessageType.FAILURE);
        }
    }

    /**
     * This handler and the three below ignore the tapped view and each forward to one presenter
     * method.
     */
    private void onSearchServiceCardClicked(View view1) {
        presenter.onRetryRequested();
    }

    private void onApprovedDealersCardClicked(View view1) {
        presenter.onFilterRequested();
    }

    private void onHoReportCardClicked(View view1) {
        presenter.onPreviewRequested();
    }

    private void onTechRegistrationCardClicked(View view1) {
        presenter.onSaveRequested();
    }

    /**
     * The fragment keeps only this one reference, and it must be set before any card can be
     * tapped.
     */
    public void setPresenter(ItemActionListener presenter) {
        this.presenter = presenter;
    }
}
