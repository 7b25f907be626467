/*
 * An activity screen titled "资费说明" that inflates the tariff_description layout and binds its two
 * image views in onCreate, where it also reads the city stored under "selectCity" in the user
 * session.
 */
package tf56.goodstaxiowner.view.module.sendgoods.common;

import android.os.Bundle;
import android.widget.ImageView;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;

public class TariffDescription extends MobileActivity {
	private ImageView ivDescription,ivDescription2;

	@Override
	protected String getTitleText() {
		return "资费说明";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tariff_description);
		ivDescription = (ImageView) findViewById(R.id.iv_description);
		ivDescription2 = (ImageView) findViewById(R.id.iv_description2);
		if (UserSession.getString(this, "selectCity").equals("成都市")) {
		}
	}
}
