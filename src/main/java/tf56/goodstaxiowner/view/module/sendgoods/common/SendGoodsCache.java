/*
 * Keeps one process-wide list of name/value pairs so that form screens can save the fields they
 * submit and read them back later. getValue2 looks up a name, and mergePairs writes a batch,
 * replacing pairs by name and appending new ones.
 */
package tf56.goodstaxiowner.view.module.sendgoods.common;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.framework.internet.component.NameValuePair;

public class SendGoodsCache {

	private SparseArray<Object> sparseValues;

	private Map<String, String> stringValues;

	private List<NameValuePair> nameValuePairs;

	private List<String> names;

	private Map<String, List<String>> listValues;

	private static SendGoodsCache instance;

	private SendGoodsCache() {
		sparseValues = new SparseArray<Object>();

		stringValues = new HashMap<String, String>();

		nameValuePairs = new ArrayList<NameValuePair>();

		names = new ArrayList<String>();

		listValues = new HashMap<String, List<String>>();

	}

	/**
	 * Created lazily on the first call, without synchronization.
	 */
	public static SendGoodsCache getInstance() {
		if (instance == null) {
			instance = new SendGoodsCache();
		}
		return instance;
	}

	/**
	 * Returns the first match's value as text, or "" when the name is absent.
	 */
	public String getValue2(String key) {

		String value = "";

		for (int i = 0; i < nameValuePairs.size(); i++) {
			if (nameValuePairs.get(i).getName().equals(key)) {
				value = nameValuePairs.get(i).getValue().toString();
				break;
			}
		}
		return value;
	}

	/**
	 * Removes matched pairs from the caller's own list; null or empty input changes nothing.
	 */
	public void mergePairs(List<NameValuePair> pairs) {

		if (pairs == null || pairs.isEmpty()) {
			return;
		}

		for (int i = 0; i < nameValuePairs.size() && pairs.size() != 0; i++) {
			for (int j = 0; j < pairs.size(); j++) {
				if (nameValuePairs.get(i).getName()
						.equals(pairs.get(j).getName())) {
					nameValuePairs.set(i, pairs.get(j));
					pairs.remove(j);

				}

			}
		}
		nameValuePairs.addAll(pairs);
	}
}
