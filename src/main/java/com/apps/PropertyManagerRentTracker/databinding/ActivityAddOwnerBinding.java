/*
 * Binds the views of the activity_add_owner layout to typed final fields, so an activity can reach
 * them without repeated lookups. Callers either use one of the inflate methods, which build the
 * view tree and pass its root to bind, or call bind on a tree that already exists. bind finds
 * every required child by id and wraps the toolbar view in its own ToolBarBinding. Only after that
 * does it run the private constructor, so a finished instance holds no null field. If any view is
 * absent, bind throws rather than returning a partial binding.
 */
package com.apps.PropertyManagerRentTracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityAddOwnerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed RelativeLayout because bind casts the
   * root it receives to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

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
  public final MaterialEditText etwphone;

  @NonNull
  public final MaterialEditText etzip;

  /**
   * ivOne, ivThree and ivTwo come from the ids iv_One, iv_Three and iv_Two, so searching the
   * layout for the field names will not find them.
   */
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
   * Not a View but a nested binding for the included toolbar layout; reach the toolbar's own
   * children through it and its root through toolbar.getRoot().
   */
  @NonNull
  public final ToolBarBinding toolbar;

  private ActivityAddOwnerBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull MaterialEditText etaddr, @NonNull MaterialEditText etcity,
      @NonNull MaterialEditText etemail, @NonNull MaterialEditText etfname,
      @NonNull MaterialEditText ethphone, @NonNull MaterialEditText etlname,
      @NonNull MaterialEditText etmobile, @NonNull MaterialEditText etnote,
      @NonNull MaterialEditText etnote1, @NonNull MaterialEditText etnote2,
      @NonNull MaterialEditText etnote3, @NonNull MaterialEditText etstate,
      @NonNull MaterialEditText etwphone, @NonNull MaterialEditText etzip, @NonNull ImageView ivOne,
      @NonNull ImageView ivThree, @NonNull ImageView ivTwo, @NonNull LinearLayout lladdr,
      @NonNull LinearLayout llname, @NonNull LinearLayout llphone, @NonNull LinearLayout llphoto,
      @NonNull LinearLayout lnr1, @NonNull LinearLayout lnr2, @NonNull LinearLayout lnr3,
      @NonNull ImageView photo, @NonNull ToolBarBinding toolbar) {
    this.rootView = rootView;
    this.adView = adView;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, already cast, so it is the top of the whole
    // activity_add_owner tree.
    return rootView;
  }

  @NonNull
  public static ActivityAddOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build LayoutParams from, so the root's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false here. The inflater can then build
    // LayoutParams from the parent, yet still return the inflated root and not the parent, and
    // bind needs that root.
    View root = inflater.inflate(R.layout.activity_add_owner, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOwnerBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    // Control leaves this labelled block only through a break, and the id variable then still
    // holds the id that failed; the success path returns from inside it.
    missingId: {
      // Lookups run in field order and stop at the first absent view, so only that one is
      // reported. For example, if both etcity and etzip are missing, the error names etcity.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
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

      // Note the underscore ids; the fields drop the underscore.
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
      // The toolbar is looked up as a plain View because it is an included layout, and its own
      // children are checked by ToolBarBinding.bind next.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This nested bind can throw too, if the included toolbar layout lacks one of its own
      // required views.
      ToolBarBinding binding_toolbar = ToolBarBinding.bind(toolbar);

      // The cast throws ClassCastException if bind is handed a root that is not a RelativeLayout,
      // even when every child id was found.
      return new ActivityAddOwnerBinding((RelativeLayout) rootView, adView, etaddr, etcity, etemail,
          etfname, ethphone, etlname, etmobile, etnote, etnote1, etnote2, etnote3, etstate,
          etwphone, etzip, ivOne, ivThree, ivTwo, lladdr, llname, llphone, llphoto, lnr1, lnr2,
          lnr3, photo, binding_toolbar);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the message shows
    // a readable id name and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
