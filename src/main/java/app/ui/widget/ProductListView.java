package app.ui.widget;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.data.model.api.shop.Store;
import ir.mimelin.android.widget.CustomEditText;
import ir.mimelin.android.widget.PriceChipGroup;
import productrow.ProductRowBinder;
import splitties.views.dsl.core.Ui;

/**
 * A store's page: its header, products, amount input with preset chips, and the submit and
 * checkout buttons. Written in Java so that callers may read the views as properties
 * (binding.submitButton) while implementations override the getters.
 */
public interface ProductListView extends Ui {
    void bindStore(Store data);

    MaterialButton getSubmitButton();

    TextView getTitleView();

    PriceChipGroup getPriceChips();

    MaterialButton getCheckoutButton();

    CustomEditText getSearchInput();

    ProductRowBinder getPriceRange();

    TextView getEmptyView();
}
