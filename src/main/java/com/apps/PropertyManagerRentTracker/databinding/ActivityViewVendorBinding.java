/*
 * Holds direct references to every widget of the activity_view_vendor layout, so callers can reach
 * them without doing their own lookups. Callers get an instance in one of two ways: by inflating
 * the layout through an inflate overload, or by passing an already inflated root to bind. Both
 * routes end in bind, which resolves each ID in a fixed order and fails on the first one that is
 * absent. All fields are final and are set once by the private constructor, so an instance never
 * points at a partly resolved layout. The toolbar field is itself a binding, built from the view
 * found under the toolbar ID.
 */
package com.apps.PropertyManagerRentTracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.apps.PropertyManagerRentTracker.R;
import com.google.android.gms.ads.AdView;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Only bind creates instances, because the constructor is private; callers read the public fields
 * directly.
 */
public final class ActivityViewVendorBinding implements ViewBinding {
/**
 * The layout's top view, kept private and exposed only through getRoot; bind casts the root to
 * RelativeLayout before storing it here.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final AdView adView;

@NonNull
public final CheckBox cbinsured;

@NonNull
public final CheckBox cbmisc;

@NonNull
public final MaterialEditText etaddr;

@NonNull
public final MaterialEditText etcity;

@NonNull
public final MaterialEditText etemail;

@NonNull
public final MaterialEditText etfname;

@NonNull
public final MaterialEditText ethphone;

@NonNull
public final MaterialEditText etlname;

@NonNull
public final MaterialEditText etmobile;

@NonNull
public final MaterialEditText etnote;

@NonNull
public final MaterialEditText etnote1;

@NonNull
public final MaterialEditText etnote2;

@NonNull
public final MaterialEditText etnote3;

@NonNull
public final MaterialEditText etstate;

@NonNull
public final MaterialEditText etwebsite;

@NonNull
public final MaterialEditText etwphone;

@NonNull
public final MaterialEditText etzip;

@NonNull
public final ImageView ivOne;

@NonNull
public final ImageView ivThree;

@NonNull
public final ImageView ivTwo;

@NonNull
public final LinearLayout lladdr;

@NonNull
public final LinearLayout llname;

@NonNull
public final LinearLayout llphone;

@NonNull
public final LinearLayout llphoto;

@NonNull
public final LinearLayout lnr1;

@NonNull
public final LinearLayout lnr2;

@NonNull
public final LinearLayout lnr3;

@NonNull
public final ImageView photo;

/**
 * Holds a ToolBarBinding rather than a view: the view found under the toolbar ID is handed to
 * ToolBarBinding.bind, and that result is stored here. Reach the toolbar's own widgets through
 * this field.
 */
@NonNull
public final ToolBarBinding toolbar;

/**
 * Stores each argument unchanged. The parameter order must match the argument order in bind
 * exactly, because many parameters share a type; a swap would still compile but would wire the
 * wrong widget to a field.
 */
private ActivityViewVendorBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
                                  @NonNull CheckBox cbinsured, @NonNull CheckBox cbmisc, @NonNull MaterialEditText etaddr,
                                  @NonNull MaterialEditText etcity, @NonNull MaterialEditText etemail,
                                  @NonNull MaterialEditText etfname, @NonNull MaterialEditText ethphone,
                                  @NonNull MaterialEditText etlname, @NonNull MaterialEditText etmobile,
                                  @NonNull MaterialEditText etnote, @NonNull MaterialEditText etnote1,
                                  @NonNull MaterialEditText etnote2, @NonNull MaterialEditText etnote3,
                                  @NonNull MaterialEditText etstate, @NonNull MaterialEditText etwebsite,
                                  @NonNull MaterialEditText etwphone, @NonNull MaterialEditText etzip,
                                  @NonNull ImageView ivOne, @NonNull ImageView ivThree, @NonNull ImageView ivTwo,
                                  @NonNull LinearLayout lladdr, @NonNull LinearLayout llname,
                                  @NonNull LinearLayout llphone, @NonNull LinearLayout llphoto,
                                  @NonNull LinearLayout lnr1, @NonNull LinearLayout lnr2,
                                  @NonNull LinearLayout lnr3, @NonNull ImageView photo,
                                  @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.adView = adView;
    this.cbinsured = cbinsured;
    this.cbmisc = cbmisc;
    this.etaddr = etaddr;
    this.etcity = etcity;
    this.etemail = etemail;
    this.etfname = etfname;
    this.ethphone = ethphone;
    this.etlname = etlname;
    this.etmobile = etmobile;
    this.etnote = etnote;
    this.etnote1 = etnote1;
    this.etnote2 = etnote2;
    this.etnote3 = etnote3;
    this.etstate = etstate;
    this.etwebsite = etwebsite;
    this.etwphone = etwphone;
    this.etzip = etzip;
    this.ivOne = ivOne;
    this.ivThree = ivThree;
    this.ivTwo = ivTwo;
    this.lladdr = lladdr;
    this.llname = llname;
    this.llphone = llphone;
    this.llphoto = llphoto;
    this.lnr1 = lnr1;
    this.lnr2 = lnr2;
    this.lnr3 = lnr3;
    this.photo = photo;
    this.toolbar = toolbar;
}

/**
 * Returns the same RelativeLayout that was passed to bind, typed narrowly instead of as View,
 * which the ViewBinding interface allows through a covariant return.
 */
@Override
@NonNull
public RelativeLayout getRoot() {
    return rootView;
}

/**
 * Equivalent to inflate(inflater, null, false): the layout is inflated without a parent, so its
 * root carries no parent-derived layout params and stays detached.
 */
@NonNull
public static ActivityViewVendorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

/**
 * Inflates with attachToRoot false even when attachToParent is true, so the parent only supplies
 * layout params; the root is then added to the parent by the following step. Either way, bind runs
 * on the new root and its result is returned.
 */
@NonNull
public static ActivityViewVendorBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater build layout params from it without attaching the
    // root.
    View root = inflater.inflate(R.layout.activity_view_vendor, parent, false);
    // If parent is null and attachToParent is true, parent.addView throws NullPointerException, so
    // attaching needs a non-null parent.
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

/**
 * Looks up every required view beneath rootView in field order, storing the current ID in id
 * before each lookup so the failure path can name it. The first null result breaks out of the
 * labeled block and skips the rest. For example, if etcity is absent, the lookups stop with id
 * equal to R.id.etcity and the message names that resource. The binding is built only when all
 * thirty lookups succeed.
 */
@NonNull
public static ActivityViewVendorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // break missingId jumps past this block to the throw below; the block always ends in a return,
    // so the throw is reached only through a failed lookup.
    missingId:
    {
        // id is reassigned before every lookup, so it always holds the ID of the most recent
        // attempt.
        id = R.id.adView;
        // findChildViewById is generic, so the result is assigned without a written cast. A view
        // with this ID but another type fails here with ClassCastException, not with the
        // missing-ID error.
        AdView adView = ViewBindings.findChildViewById(rootView, id);
        if (adView == null) {
            break missingId;
        }

        id = R.id.cbinsured;
        CheckBox cbinsured = ViewBindings.findChildViewById(rootView, id);
        if (cbinsured == null) {
            break missingId;
        }

        id = R.id.cbmisc;
        CheckBox cbmisc = ViewBindings.findChildViewById(rootView, id);
        if (cbmisc == null) {
            break missingId;
        }

        id = R.id.etaddr;
        MaterialEditText etaddr = ViewBindings.findChildViewById(rootView, id);
        if (etaddr == null) {
            break missingId;
        }

        id = R.id.etcity;
        MaterialEditText etcity = ViewBindings.findChildViewById(rootView, id);
        if (etcity == null) {
            break missingId;
        }

        id = R.id.etemail;
        MaterialEditText etemail = ViewBindings.findChildViewById(rootView, id);
        if (etemail == null) {
            break missingId;
        }

        id = R.id.etfname;
        MaterialEditText etfname = ViewBindings.findChildViewById(rootView, id);
        if (etfname == null) {
            break missingId;
        }

        id = R.id.ethphone;
        MaterialEditText ethphone = ViewBindings.findChildViewById(rootView, id);
        if (ethphone == null) {
            break missingId;
        }

        id = R.id.etlname;
        MaterialEditText etlname = ViewBindings.findChildViewById(rootView, id);
        if (etlname == null) {
            break missingId;
        }

        id = R.id.etmobile;
        MaterialEditText etmobile = ViewBindings.findChildViewById(rootView, id);
        if (etmobile == null) {
            break missingId;
        }

        id = R.id.etnote;
        MaterialEditText etnote = ViewBindings.findChildViewById(rootView, id);
        if (etnote == null) {
            break missingId;
        }

        id = R.id.etnote1;
        MaterialEditText etnote1 = ViewBindings.findChildViewById(rootView, id);
        if (etnote1 == null) {
            break missingId;
        }

        id = R.id.etnote2;
        MaterialEditText etnote2 = ViewBindings.findChildViewById(rootView, id);
        if (etnote2 == null) {
            break missingId;
        }

        id = R.id.etnote3;
        MaterialEditText etnote3 = ViewBindings.findChildViewById(rootView, id);
        if (etnote3 == null) {
            break missingId;
        }

        id = R.id.etstate;
        MaterialEditText etstate = ViewBindings.findChildViewById(rootView, id);
        if (etstate == null) {
            break missingId;
        }

        id = R.id.etwebsite;
        MaterialEditText etwebsite = ViewBindings.findChildViewById(rootView, id);
        if (etwebsite == null) {
            break missingId;
        }

        id = R.id.etwphone;
        MaterialEditText etwphone = ViewBindings.findChildViewById(rootView, id);
        if (etwphone == null) {
            break missingId;
        }

        id = R.id.etzip;
        MaterialEditText etzip = ViewBindings.findChildViewById(rootView, id);
        if (etzip == null) {
            break missingId;
        }

        // The resource ID is spelled iv_One while the field is ivOne, and likewise for iv_Two and
        // iv_Three; all other IDs keep the same spelling as their fields.
        id = R.id.iv_One;
        ImageView ivOne = ViewBindings.findChildViewById(rootView, id);
        if (ivOne == null) {
            break missingId;
        }

        id = R.id.iv_Three;
        ImageView ivThree = ViewBindings.findChildViewById(rootView, id);
        if (ivThree == null) {
            break missingId;
        }

        id = R.id.iv_Two;
        ImageView ivTwo = ViewBindings.findChildViewById(rootView, id);
        if (ivTwo == null) {
            break missingId;
        }

        id = R.id.lladdr;
        LinearLayout lladdr = ViewBindings.findChildViewById(rootView, id);
        if (lladdr == null) {
            break missingId;
        }

        id = R.id.llname;
        LinearLayout llname = ViewBindings.findChildViewById(rootView, id);
        if (llname == null) {
            break missingId;
        }

        id = R.id.llphone;
        LinearLayout llphone = ViewBindings.findChildViewById(rootView, id);
        if (llphone == null) {
            break missingId;
        }

        id = R.id.llphoto;
        LinearLayout llphoto = ViewBindings.findChildViewById(rootView, id);
        if (llphoto == null) {
            break missingId;
        }

        id = R.id.lnr1;
        LinearLayout lnr1 = ViewBindings.findChildViewById(rootView, id);
        if (lnr1 == null) {
            break missingId;
        }

        id = R.id.lnr2;
        LinearLayout lnr2 = ViewBindings.findChildViewById(rootView, id);
        if (lnr2 == null) {
            break missingId;
        }

        id = R.id.lnr3;
        LinearLayout lnr3 = ViewBindings.findChildViewById(rootView, id);
        if (lnr3 == null) {
            break missingId;
        }

        id = R.id.photo;
        ImageView photo = ViewBindings.findChildViewById(rootView, id);
        if (photo == null) {
            break missingId;
        }

        id = R.id.toolbar;
        // Found as a plain View rather than a concrete widget type, because it is passed on to
        // ToolBarBinding.bind instead of being stored directly.
        View toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            break missingId;
        }
        // Anything thrown inside ToolBarBinding.bind propagates from here unchanged; the labeled
        // block only handles null lookups.
        ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

        // The cast to RelativeLayout runs only after every lookup has succeeded, so a root of the
        // wrong type surfaces here as ClassCastException rather than as a missing-ID error.
        return new ActivityViewVendorBinding((RelativeLayout) rootView, adView, cbinsured, cbmisc,
                etaddr, etcity, etemail, etfname, ethphone, etlname, etmobile, etnote, etnote1,
                etnote2, etnote3, etstate, etwebsite, etwphone, etzip, ivOne, ivThree, ivTwo,
                lladdr, llname, llphone, llphoto, lnr1, lnr2, lnr3, photo, binding_toolbar);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the missing view, for example ending in id/etcity.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with an unresolved
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
