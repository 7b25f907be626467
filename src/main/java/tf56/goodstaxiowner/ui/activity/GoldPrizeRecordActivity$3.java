package tf56.goodstaxiowner.ui.activity;

import android.view.View;

/**
 * 加载失败后点击重新加载第一页
 */
class GoldPrizeRecordActivity$3 implements View.OnClickListener {
    final GoldPrizeRecordActivity activity;

    GoldPrizeRecordActivity$3(GoldPrizeRecordActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    // Retries with the same arguments as the initial load.
    this.activity.presenter.loadPage(this.activity, 0, false);
  }
}
