/*
 * Drives the two pagers of ShopDialog: the product list (listType 1) and a product detail page
 * (listType 2), with listType recording which one is showing. Action 0 moves the active pager one
 * page forward and action 1 one page back. Any other action is the main button: on the list it
 * opens the detail page for the current product, and on the detail page it buys that product once
 * the terms box is ticked. The first visit to the detail page creates the adapter and attaches the
 * checkbox and pager listeners; every visit loads the chosen product and resets consent. A
 * purchase hides the button, shows the loading layer and observes buyShopDeal through a
 * ResultHandler.
 */
package app.telvotra.dialog;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.knockknock.live.R;

import java.util.Objects;

import sg.galreno.lib.streaming.model.TelvoTraProductModel;

import app.deal2.ProductImagePagerAdapter;
import app.deleteaccount.CheckChangeListener;
import app.login2.ViewExtensionsKt;
import app.tracking.AppUtils;
import app.tutorial2.BannerPagerAdapter;
import app.ui.binding.LiveCardBinding;
import kotlin.jvm.internal.Intrinsics;
import sg.galreno.klive.screen.analytics.ResultHandler;

// Click handlers of ShopDialog's product pages: 0 next page, 1 previous page, otherwise open detail or purchase.
public final class ProductClickListener implements View.OnClickListener {
    public final int action;
    /**
     * The binding captured at construction, used by the paging actions; the main button reads
     * getBinding again instead.
     */
    public final LiveCardBinding binding;
    public final ShopDialog dialog;

    public ProductClickListener(ShopDialog shopDialog, LiveCardBinding liveCardBinding, int i) {
        this.action = i;
        this.dialog = shopDialog;
        this.binding = liveCardBinding;
    }

    @Override
    public final void onClick(View view) {
        TelvoTraProductModel telvoTraProductModel;
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ShopDialog shopDialog = this.dialog;
                LiveCardBinding liveCardBinding = this.binding;
                ShopDialog.Companion shopDialogFactory = ShopDialog.Companion;
                Intrinsics.checkNotNullParameter(shopDialog, "this$0");
                Intrinsics.checkNotNullParameter(liveCardBinding, "$this_apply");
                int listType = shopDialog.listType;
                // With a listType other than 1 or 2, the back click does nothing.
                if (listType != 1) {
                    if (listType == 2) {
                        ViewPager detailPager = (ViewPager) liveCardBinding.pagerSecondary;
                        // ViewPager clamps the target index, so going back from page 0 stays on
                        // page 0.
                        detailPager.setCurrentItem(detailPager.getCurrentItem() - 1, true);
                        return;
                    }
                    return;
                }
                ViewPager listPager = (ViewPager) liveCardBinding.pager;
                listPager.setCurrentItem(listPager.getCurrentItem() - 1, true);
            } else {
                ShopDialog shopDialog = this.dialog;
                LiveCardBinding liveCardBinding = this.binding;
                ShopDialog.Companion shopDialogFactory = ShopDialog.Companion;
                Intrinsics.checkNotNullParameter(shopDialog, "this$0");
                Intrinsics.checkNotNullParameter(liveCardBinding, "$this_apply");
                int listType = shopDialog.listType;
                if (listType != 1) {
                    // A purchase needs the detail page and a ticked terms box; with the box
                    // unticked, the click does nothing.
                    if (listType == 2 && ((CheckBox) liveCardBinding.checkBox).isChecked()) {
                        ProductImagePagerAdapter productImagePagerAdapter = shopDialog.productList;
                        if (productImagePagerAdapter == null) {
                            telvoTraProductModel = null;
                        } else {
                            telvoTraProductModel = productImagePagerAdapter.product;
                        }
                        // The product is read from the detail adapter, so it is there only after
                        // the detail page has been opened at least once.
                        if (telvoTraProductModel != null) {
                            LiveCardBinding buttonBinding = shopDialog.getBinding();
                            Intrinsics.checkNotNull(buttonBinding);
                            MaterialButton materialButton = (MaterialButton) buttonBinding.rootLayout;
                            Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnAction");
                            // The button is made invisible, not gone, so it keeps its space while
                            // the loading layer shows; DialogClickListener action 2 makes it
                            // visible again.
                            ViewExtensionsKt.invisible(materialButton);
                            LiveCardBinding loadingBinding = shopDialog.getBinding();
                            Intrinsics.checkNotNull(loadingBinding);
                            FrameLayout frameLayout = (FrameLayout) loadingBinding.frameContainer;
                            Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.layoutLoading");
                            ViewExtensionsKt.visible(frameLayout);
                            TelvoTraShopViewModel viewModel = shopDialog.getViewModel();
                            int productId = telvoTraProductModel.getId();
                            Objects.requireNonNull(viewModel);
                            // Observing with the view lifecycle owner stops updates once the
                            // dialog's view is destroyed. ResultHandler receives the dialog and
                            // the product to handle the outcome.
                            viewModel.buyShopDeal(telvoTraProductModel).observe(shopDialog.getViewLifecycleOwner(), new ResultHandler(shopDialog, telvoTraProductModel));
                        }
                    }
                } else {
                    // The detail page is set up on first use only.
                    if (shopDialog.productList == null) {
                        // The two-argument Html.fromHtml exists from API 24, where flag 0 means
                        // FROM_HTML_MODE_LEGACY; older devices use the one-argument form.
                        if (Build.VERSION.SDK_INT >= 24) {
                            LiveCardBinding termsBinding = shopDialog.getBinding();
                            Intrinsics.checkNotNull(termsBinding);
                            ((CheckBox) termsBinding.checkBox).setText(Html.fromHtml(shopDialog.getString(R.string.bls_telvotra_term_condition), 0));
                        } else {
                            LiveCardBinding termsBinding = shopDialog.getBinding();
                            Intrinsics.checkNotNull(termsBinding);
                            ((CheckBox) termsBinding.checkBox).setText(Html.fromHtml(shopDialog.getString(R.string.bls_telvotra_term_condition)));
                        }
                        // The movement method, the checked-change listener and the page listener
                        // are attached only here, together with the adapter, so returning to the
                        // detail page does not add more page listeners.
                        LiveCardBinding movementBinding = shopDialog.getBinding();
                        Intrinsics.checkNotNull(movementBinding);
                        ((CheckBox) movementBinding.checkBox).setMovementMethod(new TermsViewUpdater(shopDialog));
                        LiveCardBinding checkedBinding = shopDialog.getBinding();
                        Intrinsics.checkNotNull(checkedBinding);
                        ((CheckBox) checkedBinding.checkBox).setOnCheckedChangeListener(new CheckChangeListener(shopDialog));
                        LiveCardBinding pageBinding = shopDialog.getBinding();
                        Intrinsics.checkNotNull(pageBinding);
                        ((ViewPager) pageBinding.pagerSecondary).addOnPageChangeListener(new ShopPageListener(shopDialog));
                        // Creating the adapter is what marks setup as done: the null check above
                        // fails on every later visit.
                        shopDialog.productList = new ProductImagePagerAdapter();
                        LiveCardBinding adapterBinding = shopDialog.getBinding();
                        Intrinsics.checkNotNull(adapterBinding);
                        ((ViewPager) adapterBinding.pagerSecondary).setAdapter(shopDialog.productList);
                    }
                    // Switches the paging actions and the main button into detail mode.
                    shopDialog.listType = 2;
                    LiveCardBinding detailBinding = shopDialog.getBinding();
                    Intrinsics.checkNotNull(detailBinding);
                    ViewPager detailPager = (ViewPager) detailBinding.pagerSecondary;
                    Intrinsics.checkNotNullExpressionValue(detailPager, "pagerDetail");
                    ViewExtensionsKt.visible(detailPager);
                    ViewPager listPager = (ViewPager) detailBinding.pager;
                    Intrinsics.checkNotNullExpressionValue(listPager, "pager");
                    // The list pager is hidden but keeps its current item, which is read below to
                    // pick the product.
                    ViewExtensionsKt.invisible(listPager);
                    CheckBox checkBox = (CheckBox) detailBinding.checkBox;
                    Intrinsics.checkNotNullExpressionValue(checkBox, "chkTerm");
                    ViewExtensionsKt.visible(checkBox);
                    ((MaterialButton) detailBinding.rootLayout).setText(R.string.bls_btn_label_purchase);
                    ((CheckBox) detailBinding.checkBox).setChecked(false);
                    shopDialog.setPurchaseEnabled(false);
                    BannerPagerAdapter bannerPagerAdapter = shopDialog.getProductAdapter();
                    Intrinsics.checkNotNull(bannerPagerAdapter);
                    // The product under the list pager's current page fills the detail page. If
                    // getDealProduct returns null, the earlier detail content stays.
                    TelvoTraProductModel dealProduct = bannerPagerAdapter.getDealProduct(((ViewPager) detailBinding.pager).getCurrentItem());
                    if (dealProduct != null) {
                        ProductImagePagerAdapter productImagePagerAdapter = shopDialog.productList;
                        if (productImagePagerAdapter != null) {
                            productImagePagerAdapter.product = dealProduct;
                            // The image count is rebuilt from zero, adding one for each non-blank
                            // image field; a product with images 1, 2 and 4 set gets a count of 3.
                            productImagePagerAdapter.setImageCount(0);
                            if (AppUtils.isNotBlank(dealProduct.getImage1())) {
                                productImagePagerAdapter.setImageCount(productImagePagerAdapter.getImageCount() + 1);
                            }
                            if (AppUtils.isNotBlank(dealProduct.getImage2())) {
                                productImagePagerAdapter.setImageCount(productImagePagerAdapter.getImageCount() + 1);
                            }
                            if (AppUtils.isNotBlank(dealProduct.getImage3())) {
                                productImagePagerAdapter.setImageCount(productImagePagerAdapter.getImageCount() + 1);
                            }
                            if (AppUtils.isNotBlank(dealProduct.getImage4())) {
                                productImagePagerAdapter.setImageCount(productImagePagerAdapter.getImageCount() + 1);
                            }
                            if (AppUtils.isNotBlank(dealProduct.getImage5())) {
                                productImagePagerAdapter.setImageCount(productImagePagerAdapter.getImageCount() + 1);
                            }
                            // Tells the ViewPager that the product and count have changed, so its
                            // pages are queried again.
                            productImagePagerAdapter.notifyDataSetChanged();
                        }
                        // The title gets the product name, and the subtitle the diamond price
                        // formatted by AppUtils.formatDecimal.
                        detailBinding.textTitle.setText(dealProduct.getName());
                        ((TextView) detailBinding.textSubtitle).setText(AppUtils.formatDecimal(dealProduct.getDiamonds()));
                    }
                    // Runs the dialog's page-selected handling for page 0 directly, once the
                    // detail content has been replaced.
                    shopDialog.onPageSelected(0);
                }
            }
        } else {
            ShopDialog shopDialog = this.dialog;
            LiveCardBinding liveCardBinding = this.binding;
            ShopDialog.Companion shopDialogFactory = ShopDialog.Companion;
            Intrinsics.checkNotNullParameter(shopDialog, "this$0");
            Intrinsics.checkNotNullParameter(liveCardBinding, "$this_apply");
            int listType = shopDialog.listType;
            // Forward paging acts on whichever pager listType marks as showing, and ViewPager
            // stops at the last page.
            if (listType == 1) {
                ViewPager listPager = (ViewPager) liveCardBinding.pager;
                listPager.setCurrentItem(listPager.getCurrentItem() + 1, true);
            } else if (listType == 2) {
                ViewPager detailPager = (ViewPager) liveCardBinding.pagerSecondary;
                detailPager.setCurrentItem(detailPager.getCurrentItem() + 1, true);
            }
        }
    }
}
