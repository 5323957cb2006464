/*
 * Handles clicks on a product form dialog, with one listener instance per button whose int type,
 * set at construction, picks the action: 0 cancels, 1 opens the image source dialog, 2 validates
 * and saves, and any other value clears the form. The save path reads the dialog's binding fields,
 * imageUri, editMode and loaded product directly. It checks them in a fixed order and then passes
 * the parsed values to the dialog's ProductViewModel. Each create or edit result comes back
 * through a ProductResultObserver bound to the dialog's view lifecycle, which routes it to
 * onAddResult or onUpdateResult.
 */
package app.product.ui;

import android.net.Uri;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import app.ui.binding.GiftDialogBinding;
import app.login2.ViewExtensionsKt;
import viewmodel.ProductViewModel;

import com.knockknock.live.R;


import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import sg.galreno.lib.streaming.model.ProductModel;

import logging.Logger;

import toast.ToastFactory;

import app.utils.UriUtils;

/**
 * Holds no state beyond its two final fields, since all form state lives on the fragment, so the
 * same instance can serve repeated clicks.
 */
public final class ProductFormClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0, 1 or 2 falls to the default branch,
     * which resets the form.
     */
    public final int type;
    /**
     * Dialog whose binding, imageUri, editMode and product are read on each click; only the
     * reference is stored, so every click sees the values current at that moment.
     */
    public final ProductFormDialogFragment fragment;

    public ProductFormClickListener(ProductFormDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns after its own work, so exactly one action runs per click.
        switch (this.type) {
            case 0:
                // The clicked view is handed to the fragment without any checks here.
                this.fragment.onCancelClicked(view);
                return;
            case 1: {
                ProductFormDialogFragment dialog = this.fragment;
                int defaultValue = ProductFormDialogFragment.DEFAULT_VALUE;
                // Throws if the fragment field is null, before any other work is done.
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The clicked view must be non-null because it is passed on to throttleClick.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // Called with 2000L and a defaulted trailing argument before the image source
                // dialog is shown.
                ViewExtensionsKt.throttleClick$default(view, 2000L, null, 2);
                dialog.showImageSourceDialog();
                return;
            }
            case 2: {
                ProductFormDialogFragment dialog = this.fragment;
                int defaultValue = ProductFormDialogFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Ends true only if every check below passes; the first failing check sets its
                // feedback and skips all later checks, so a new check must be placed inside this
                // else chain.
                boolean valid;
                // A new product (editMode 1) must have an image
                if (dialog.imageUri == null && dialog.editMode == 1) {
                    ((ToastFactory) ToastFactory.Companion.makeText(dialog.getContext(), dialog.getString(R.string.error_message_product_image_have_not_set), 1)).toast.show();
                    // No field error is set here because no text field holds the image; the toast
                    // is the only feedback.
                    valid = false;
                } else {
                    GiftDialogBinding nameBinding = dialog.binding;
                    // Throws if the binding is null; every later read of dialog.binding repeats
                    // this check.
                    Intrinsics.checkNotNull(nameBinding);
                    Editable nameText = ((EditText) nameBinding.edtProductName).getText();
                    Intrinsics.checkNotNullExpressionValue(nameText, "binding.edtProductName.text");
                    // Trimming first means a name of only spaces counts as empty: "   " fails
                    // while " Tea " passes.
                    if (StringsKt.trim(nameText).length() == 0) {
                        GiftDialogBinding errorBinding = dialog.binding;
                        Intrinsics.checkNotNull(errorBinding);
                        ((EditText) errorBinding.edtProductName).setError(dialog.getString(R.string.error_message_product_name_empty));
                        GiftDialogBinding focusBinding = dialog.binding;
                        Intrinsics.checkNotNull(focusBinding);
                        ((EditText) focusBinding.edtProductName).requestFocus();
                        // Error and focus go to the name field, and price, link and promo are not
                        // checked on this click.
                        valid = false;
                    } else {
                        GiftDialogBinding priceBinding = dialog.binding;
                        Intrinsics.checkNotNull(priceBinding);
                        Editable priceText = ((EditText) priceBinding.edtPrice).getText();
                        Intrinsics.checkNotNullExpressionValue(priceText, "binding.edtPrice.text");
                        // Only emptiness is checked here; whether the text is a number is left to
                        // the parse further down.
                        if (StringsKt.trim(priceText).length() == 0) {
                            GiftDialogBinding errorBinding = dialog.binding;
                            Intrinsics.checkNotNull(errorBinding);
                            ((EditText) errorBinding.edtPrice).setError(dialog.getString(R.string.error_message_product_price));
                            GiftDialogBinding focusBinding = dialog.binding;
                            Intrinsics.checkNotNull(focusBinding);
                            ((EditText) focusBinding.edtPrice).requestFocus();
                            valid = false;
                        } else {
                            GiftDialogBinding linkBinding = dialog.binding;
                            Intrinsics.checkNotNull(linkBinding);
                            Editable linkText = ((EditText) linkBinding.edtWebLink).getText();
                            Intrinsics.checkNotNullExpressionValue(linkText, "binding.edtWebLink.text");
                            // An empty link gets its own message, separate from the format error
                            // below.
                            if (StringsKt.trim(linkText).length() == 0) {
                                GiftDialogBinding errorBinding = dialog.binding;
                                Intrinsics.checkNotNull(errorBinding);
                                ((EditText) errorBinding.edtWebLink).setError(dialog.getString(R.string.error_message_product_link_empty));
                                GiftDialogBinding focusBinding = dialog.binding;
                                Intrinsics.checkNotNull(focusBinding);
                                ((EditText) focusBinding.edtWebLink).requestFocus();
                                valid = false;
                            } else if (!Patterns.WEB_URL.matcher(dialog.getWebLink()).matches()) {
                                GiftDialogBinding errorBinding = dialog.binding;
                                Intrinsics.checkNotNull(errorBinding);
                                ((EditText) errorBinding.edtWebLink).setError(dialog.getString(R.string.error_message_product_link_invalid));
                                GiftDialogBinding focusBinding = dialog.binding;
                                Intrinsics.checkNotNull(focusBinding);
                                ((EditText) focusBinding.edtWebLink).requestFocus();
                                valid = false;
                            } else {
                                boolean pricesValid;
                                // Records whether the price parse succeeded, so the catch can tell
                                // which field held the bad number.
                                boolean priceParsed = false;
                                // Price text that Float.parseFloat rejects fails validation here
                                // and sets an error on the field that could not be parsed.
                                try {
                                    GiftDialogBinding priceValueBinding = dialog.binding;
                                    Intrinsics.checkNotNull(priceValueBinding);
                                    Editable priceValueText = ((EditText) priceValueBinding.edtPrice).getText();
                                    Intrinsics.checkNotNullExpressionValue(priceValueText, "binding.edtPrice.text");
                                    // Float.parseFloat throws NumberFormatException for text such
                                    // as "12,5" or "abc", but accepts forms such as "1e3" or "2f".
                                    float price = Float.parseFloat(StringsKt.trim(priceValueText).toString());
                                    priceParsed = true;
                                    GiftDialogBinding promoBinding = dialog.binding;
                                    Intrinsics.checkNotNull(promoBinding);
                                    Editable promoText = ((EditText) promoBinding.edtPromoPrice).getText();
                                    Intrinsics.checkNotNullExpressionValue(promoText, "binding.edtPromoPrice.text");
                                    float promoPrice;
                                    // An empty promo field means no promotion and is treated as 0.
                                    if (StringsKt.trim(promoText).length() == 0) {
                                        promoPrice = 0.0f;
                                    } else {
                                        GiftDialogBinding promoValueBinding = dialog.binding;
                                        Intrinsics.checkNotNull(promoValueBinding);
                                        Editable promoValueText = ((EditText) promoValueBinding.edtPromoPrice).getText();
                                        Intrinsics.checkNotNullExpressionValue(promoValueText, "binding.edtPromoPrice.text");
                                        promoPrice = Float.parseFloat(StringsKt.trim(promoValueText).toString());
                                    }
                                    // A promo of 0 skips the comparison, so only a positive promo
                                    // at or above the price is rejected: price 10 with promo 10
                                    // fails, price 10 with promo 9.99 passes, and price 10 with an
                                    // empty promo passes.
                                    if (promoPrice > 0.0f && promoPrice >= price) {
                                        GiftDialogBinding errorBinding = dialog.binding;
                                        Intrinsics.checkNotNull(errorBinding);
                                        ((EditText) errorBinding.edtPromoPrice).setError(dialog.getString(R.string.error_message_promo_price_greater_price));
                                        GiftDialogBinding focusBinding = dialog.binding;
                                        Intrinsics.checkNotNull(focusBinding);
                                        ((EditText) focusBinding.edtPromoPrice).requestFocus();
                                        pricesValid = false;
                                    } else {
                                        pricesValid = true;
                                    }
                                } catch (NumberFormatException exception) {
                                    GiftDialogBinding errorBinding = dialog.binding;
                                    Intrinsics.checkNotNull(errorBinding);
                                    // If priceParsed is true, the exception came from the promo
                                    // parse, so price "12.5" with promo "abc" marks the promo
                                    // field; otherwise the price field is marked. Both cases show
                                    // the price error message.
                                    EditText errorField = priceParsed ? (EditText) errorBinding.edtPromoPrice : (EditText) errorBinding.edtPrice;
                                    errorField.setError(dialog.getString(R.string.error_message_product_price));
                                    errorField.requestFocus();
                                    pricesValid = false;
                                }
                                valid = pricesValid;
                            }
                        }
                    }
                }
                // No request is made when validation fails; the field errors or toast set above
                // are the only feedback.
                if (valid) {
                    // editMode 1 creates a new product; any other value edits dialog.product.
                    if (dialog.editMode == 1) {
                        // The fields are read again instead of reusing values from validation, so
                        // this parse repeats one that has just succeeded on the same trimmed text.
                        try {
                            GiftDialogBinding nameBinding = dialog.binding;
                            Intrinsics.checkNotNull(nameBinding);
                            Editable nameText = ((EditText) nameBinding.edtProductName).getText();
                            Intrinsics.checkNotNullExpressionValue(nameText, "binding.edtProductName.text");
                            String name = StringsKt.trim(nameText).toString();
                            GiftDialogBinding priceBinding = dialog.binding;
                            Intrinsics.checkNotNull(priceBinding);
                            Editable priceText = ((EditText) priceBinding.edtPrice).getText();
                            Intrinsics.checkNotNullExpressionValue(priceText, "binding.edtPrice.text");
                            float price = Float.parseFloat(StringsKt.trim(priceText).toString());
                            GiftDialogBinding promoBinding = dialog.binding;
                            Intrinsics.checkNotNull(promoBinding);
                            Editable promoText = ((EditText) promoBinding.edtPromoPrice).getText();
                            Intrinsics.checkNotNullExpressionValue(promoText, "binding.edtPromoPrice.text");
                            float promoPrice;
                            // isBlank on trimmed text gives the same result as the length check
                            // used in validation, so the same promo texts map to 0 here.
                            if (!StringsKt.isBlank(StringsKt.trim(promoText))) {
                                GiftDialogBinding promoValueBinding = dialog.binding;
                                Intrinsics.checkNotNull(promoValueBinding);
                                Editable promoValueText = ((EditText) promoValueBinding.edtPromoPrice).getText();
                                Intrinsics.checkNotNullExpressionValue(promoValueText, "binding.edtPromoPrice.text");
                                promoPrice = Float.parseFloat(StringsKt.trim(promoValueText).toString());
                            } else {
                                promoPrice = 0.0f;
                            }
                            String webLink = dialog.getWebLink();
                            Uri imageUri = dialog.imageUri;
                            ProductViewModel viewModel = dialog.getViewModel();
                            Objects.requireNonNull(viewModel);
                            // The currency comes from the view model's user currency, and a null
                            // imageUri is passed as null instead of being converted. The returned
                            // source is observed with the dialog's view lifecycle owner and a
                            // type-1 observer, which forwards each Result to onAddResult.
                            viewModel.createProduct(name, imageUri == null ? null : UriUtils.toFile(imageUri), webLink, viewModel.getUserCurrency(), price, promoPrice)
                                    .observe(dialog.getViewLifecycleOwner(), new ProductResultObserver(dialog, 1));
                        } catch (NumberFormatException exception) {
                            // A parse failure here is only logged; no field error or toast is
                            // shown.
                            Logger.log(exception);
                        }
                    } else {
                        // Unlike the create branch, these parses sit outside any try, relying on
                        // validation having already parsed the same trimmed text.
                        GiftDialogBinding nameBinding = dialog.binding;
                        Intrinsics.checkNotNull(nameBinding);
                        Editable nameText = ((EditText) nameBinding.edtProductName).getText();
                        Intrinsics.checkNotNullExpressionValue(nameText, "binding.edtProductName.text");
                        String name = StringsKt.trim(nameText).toString();
                        GiftDialogBinding priceBinding = dialog.binding;
                        Intrinsics.checkNotNull(priceBinding);
                        Editable priceText = ((EditText) priceBinding.edtPrice).getText();
                        Intrinsics.checkNotNullExpressionValue(priceText, "binding.edtPrice.text");
                        float price = Float.parseFloat(StringsKt.trim(priceText).toString());
                        GiftDialogBinding promoBinding = dialog.binding;
                        Intrinsics.checkNotNull(promoBinding);
                        Editable promoText = ((EditText) promoBinding.edtPromoPrice).getText();
                        Intrinsics.checkNotNullExpressionValue(promoText, "binding.edtPromoPrice.text");
                        float promoPrice;
                        if (StringsKt.isBlank(StringsKt.trim(promoText))) {
                            promoPrice = 0.0f;
                        } else {
                            GiftDialogBinding promoValueBinding = dialog.binding;
                            Intrinsics.checkNotNull(promoValueBinding);
                            Editable promoValueText = ((EditText) promoValueBinding.edtPromoPrice).getText();
                            Intrinsics.checkNotNullExpressionValue(promoValueText, "binding.edtPromoPrice.text");
                            promoPrice = Float.parseFloat(StringsKt.trim(promoValueText).toString());
                        }
                        GiftDialogBinding linkBinding = dialog.binding;
                        Intrinsics.checkNotNull(linkBinding);
                        Editable linkText = ((EditText) linkBinding.edtWebLink).getText();
                        Intrinsics.checkNotNullExpressionValue(linkText, "binding.edtWebLink.text");
                        // Change detection compares against the trimmed field text, while the link
                        // sent with the edit comes from getWebLink().
                        String webLink = StringsKt.trim(linkText).toString();
                        // Only send an update when a field differs from the loaded product
                        ProductModel product = dialog.product;
                        boolean changed;
                        // A field counts as unchanged only when it equals the loaded product's
                        // value, and each unchanged field leads to the next comparison. A null
                        // product, or a null stored price or promo, counts as a change.
                        if (Intrinsics.areEqual(product == null ? null : product.getName(), name)) {
                            ProductModel priceProduct = dialog.product;
                            Float oldPrice;
                            if (priceProduct == null) {
                                oldPrice = null;
                            } else {
                                oldPrice = priceProduct.getPrice();
                            }
                            // Prices use exact float equality on the parsed values, so a stored
                            // 5.0 and an entered "5.00" are equal because both parse to 5.0.
                            if (oldPrice != null && oldPrice.floatValue() == price) {
                                ProductModel promoProduct = dialog.product;
                                Float oldPromoPrice;
                                if (promoProduct == null) {
                                    oldPromoPrice = null;
                                } else {
                                    oldPromoPrice = promoProduct.getPromotionPrice();
                                }
                                // A stored promo of null counts as a change even when the form's
                                // promo is empty and parses to 0.
                                if (oldPromoPrice != null && oldPromoPrice.floatValue() == promoPrice) {
                                    ProductModel linkProduct = dialog.product;
                                    // String equality is exact and case-sensitive, so a different
                                    // letter case or an added trailing slash counts as a change.
                                    changed = !Intrinsics.areEqual(linkProduct == null ? null : linkProduct.getWebLink(), webLink);
                                } else {
                                    changed = true;
                                }
                            } else {
                                changed = true;
                            }
                        } else {
                            changed = true;
                        }
                        // The image is not compared, so picking a new image while every text field
                        // matches the loaded product leads to the "no data changed" toast and
                        // nothing is sent.
                        if (changed) {
                            // The fields are read and parsed once more inside this branch; a
                            // failure is only logged.
                            try {
                                GiftDialogBinding newNameBinding = dialog.binding;
                                Intrinsics.checkNotNull(newNameBinding);
                                Editable newNameText = ((EditText) newNameBinding.edtProductName).getText();
                                Intrinsics.checkNotNullExpressionValue(newNameText, "binding.edtProductName.text");
                                String newName = StringsKt.trim(newNameText).toString();
                                GiftDialogBinding newPriceBinding = dialog.binding;
                                Intrinsics.checkNotNull(newPriceBinding);
                                Editable newPriceText = ((EditText) newPriceBinding.edtPrice).getText();
                                Intrinsics.checkNotNullExpressionValue(newPriceText, "binding.edtPrice.text");
                                float newPrice = Float.parseFloat(StringsKt.trim(newPriceText).toString());
                                GiftDialogBinding newPromoBinding = dialog.binding;
                                Intrinsics.checkNotNull(newPromoBinding);
                                Editable newPromoText = ((EditText) newPromoBinding.edtPromoPrice).getText();
                                Intrinsics.checkNotNullExpressionValue(newPromoText, "binding.edtPromoPrice.text");
                                float newPromoPrice;
                                if (StringsKt.trim(newPromoText).length() == 0) {
                                    newPromoPrice = 0.0f;
                                } else {
                                    GiftDialogBinding newPromoValueBinding = dialog.binding;
                                    Intrinsics.checkNotNull(newPromoValueBinding);
                                    Editable newPromoValueText = ((EditText) newPromoValueBinding.edtPromoPrice).getText();
                                    Intrinsics.checkNotNullExpressionValue(newPromoValueText, "binding.edtPromoPrice.text");
                                    newPromoPrice = Float.parseFloat(StringsKt.trim(newPromoValueText).toString());
                                }
                                String newWebLink = dialog.getWebLink();
                                ProductModel idProduct = dialog.product;
                                // Throws if dialog.product is null instead of sending an edit; a
                                // null product always reaches this point, because the name
                                // comparison above then fails and marks the form as changed.
                                Intrinsics.checkNotNull(idProduct);
                                int id = idProduct.getId();
                                ProductModel labelProduct = dialog.product;
                                Intrinsics.checkNotNull(labelProduct);
                                int label = labelProduct.getLabel();
                                ProductModel orderProduct = dialog.product;
                                Intrinsics.checkNotNull(orderProduct);
                                int orderIndex = orderProduct.getOrderIndex();
                                Uri imageUri = dialog.imageUri;
                                ProductViewModel viewModel = dialog.getViewModel();
                                Objects.requireNonNull(viewModel);
                                // Passes the loaded product model itself and its own currency; the
                                // type-0 observer forwards each Result to onUpdateResult.
                                viewModel.editProduct(idProduct, newName, imageUri == null ? null : UriUtils.toFile(imageUri), idProduct.getCurrency(), newPrice, newPromoPrice, newWebLink)
                                        .observe(dialog.getViewLifecycleOwner(), new ProductResultObserver(dialog, 0));
                            } catch (NumberFormatException exception) {
                                // Logged without any user feedback, as in the create branch.
                                Logger.log(exception);
                            }
                        } else {
                            ((ToastFactory) ToastFactory.Companion.makeText(dialog.getContext(), "no data changed", 0)).toast.show();
                        }
                    }
                }
                // Reached after a validation failure, a sent request, a logged parse failure or
                // the no-change toast.
                return;
            }
            // Any type other than 0, 1 or 2 resets the form by calling showImage(null) and
            // emptying the four text fields; this branch does not itself touch editMode or
            // product.
            default: {
                ProductFormDialogFragment dialog = this.fragment;
                int defaultValue = ProductFormDialogFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.showImage(null);
                GiftDialogBinding binding = dialog.binding;
                // The single binding read here is reused for all four fields, and it throws if the
                // binding is null.
                Intrinsics.checkNotNull(binding);
                ((EditText) binding.edtProductName).setText("");
                ((EditText) binding.edtPrice).setText("");
                ((EditText) binding.edtWebLink).setText("");
                ((EditText) binding.edtPromoPrice).setText("");
                return;
            }
        }
    }
}
