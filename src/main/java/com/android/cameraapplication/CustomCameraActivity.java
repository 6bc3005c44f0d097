/*
 * Subclass of a_2 typed with Integer. It inflates custom_camera_layout, whose take_photo button
 * calls u().m(). It shows u().h() in a toast from o(). It returns fixed numbers from several
 * overrides and builds its a_2 instance from the given listener and configs. The remaining
 * callbacks are empty.
 */
package com.android.cameraapplication;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import e.b.a.a.f.d.a_2;
import e.b.a.a.f.e.e_2;

public class CustomCameraActivity extends a_2<Integer> {

  @Override public View a(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    // With attachToRoot false, the layout is not added to viewGroup here; the caller of this
    // method attaches the returned view.
    RelativeLayout view =
        (RelativeLayout) layoutInflater.inflate(R.layout.custom_camera_layout, viewGroup, false);
    final View take_photo = view.findViewById(R.id.take_photo);
    take_photo.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        u().m();
      }
    });
    return view;
  }

  @Override public void o() {

    Toast.makeText(CustomCameraActivity.this, "Result file: " + u().h().toString(),
        Toast.LENGTH_LONG).show();
  }

  @Override public void a(e_2 cameraView, View cameraViewGroup) {
    // Forwards to the inherited two-argument overload, passing the same arguments in reverse
    // order.
    a(cameraViewGroup, cameraView);
  }

  @Override public Activity s() {
    return CustomCameraActivity.this;
  }

  @Override public long n() {
    // Evaluates to 5,242,880.
    return 5 * 1024 * 1024;
  }

  @Override public int e() {
    return 13;
  }

  @Override public int f() {
    return 1000;
  }

  @Override public int p() {
    return 3;
  }

  @Override public int g() {
    return 1000;
  }

  @Override public e.b.a.a.f.b.a_2<Integer> a(e.b.a.a.f.b.d.a_2 cameraViewListener, e.b.a.a.f.a.b configs) {
    // Besides the Integer type argument, this construction of a_2 instead of b is the only
    // difference from CustomCamera2Activity.
    return new e.b.a.a.f.b.c.a_2(cameraViewListener, configs);
  }

  @Override public int h() {
    return 101;
  }

  @Override public int k() {
    return 1;
  }

  @Override public void j() {
  }

  @Override public void l() {
  }

  @Override public void d(int cameraId) {
  }

  @Override public void f(int cameraId) {
  }

  @Override public void e(int errorCode) {
  }

  @Override public void a(int w, int h) {
  }

  @Override public String r() {
    return null;
  }
}
