/*
 * Attaches the home screen's views to the fields of a VolunteerHomeFragment, and later detaches
 * them. The constructor looks up each id under the source view with Utils.findRequiredViewAsType.
 * It stores the result in the matching field of the target. A missing id or a view of the wrong
 * type makes that call throw an IllegalStateException, and the message names the field. unbind
 * reverses the constructor: it nulls all sixteen fields and forgets the target. It may run only
 * once.
 */
package com.belbevik.component_volunteer.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belbevik.component_volunteer.R;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VolunteerHomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null here means the bindings were
   * already cleared.
   */
  private VolunteerHomeFragment target;

  /**
   * source must be the root that contains every id below. If one lookup throws, construction stops
   * there and the fields assigned before it stay set.
   */
  public VolunteerHomeFragment_ViewBinding(VolunteerHomeFragment target, View source) {
    this.target = target;

    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.volunteerNum = Utils.findRequiredViewAsType(source, R.id.volunteer_num, "field 'volunteerNum'", LinearLayout.class);
    target.volunteerService = Utils.findRequiredViewAsType(source, R.id.volunteer_service, "field 'volunteerService'", LinearLayout.class);
    // Several field names differ from their ids, for example imageLocation comes from
    // location_image and imageScan from location_scan, so match fields by the id argument, not by
    // name.
    target.imageLocation = Utils.findRequiredViewAsType(source, R.id.location_image, "field 'imageLocation'", ImageView.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
    target.imageScan = Utils.findRequiredViewAsType(source, R.id.location_scan, "field 'imageScan'", ImageView.class);
    target.layoutVolunteer = Utils.findRequiredViewAsType(source, R.id.volunteer_layout1, "field 'layoutVolunteer'", LinearLayout.class);
    // Two separate Banner views are bound, home_banner and volunteer_class_banner; swapping the
    // ids would swap which banner each field drives.
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'banner'", Banner.class);
    target.classBanner = Utils.findRequiredViewAsType(source, R.id.volunteer_class_banner, "field 'classBanner'", Banner.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'cardView'", CardView.class);
    target.recyclerViewEight = Utils.findRequiredViewAsType(source, R.id.volunteer_eightact, "field 'recyclerViewEight'", RecyclerView.class);
    target.recyclerViewThree = Utils.findRequiredViewAsType(source, R.id.volunteer_three, "field 'recyclerViewThree'", RecyclerView.class);
    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.volunteer_two, "field 'recyclerViewTwo'", RecyclerView.class);
    target.recyclerViewCity = Utils.findRequiredViewAsType(source, R.id.volunteer_city, "field 'recyclerViewCity'", RecyclerView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.volunteer_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.volunteer_viewpager, "field 'viewPager2'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    // Copying to a local first lets this.target be cleared before the fields are nulled, while the
    // old fragment stays reachable for the nulling below.
    VolunteerHomeFragment target = this.target;
    // A second unbind finds target already null and fails here, so callers must unbind exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the fragment's references to the view hierarchy, so the views
    // can be released after the fragment's view is destroyed.
    target.rlLayout = null;
    target.volunteerNum = null;
    target.volunteerService = null;
    target.imageLocation = null;
    target.locationName = null;
    target.imageScan = null;
    target.layoutVolunteer = null;
    target.banner = null;
    target.classBanner = null;
    target.cardView = null;
    target.recyclerViewEight = null;
    target.recyclerViewThree = null;
    target.recyclerViewTwo = null;
    target.recyclerViewCity = null;
    target.magicIndicator = null;
    target.viewPager2 = null;
  }
}
