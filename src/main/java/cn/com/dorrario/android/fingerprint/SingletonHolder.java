package cn.com.dorrario.android.fingerprint;

/**
* Singleton helper class for lazy initialization.
* 
* 核心在于SingletonHolder类并没有被主动使用，只有显式通过 getInstance，才会显式装载 SingletonHolder 类，从而实例化 instance
*/
class SingletonHolder {
	/**
	 * Class initialization runs once and is thread-safe, so there is only one requester.
	 */
	public static final FingerprintRequester INSTANCE = new FingerprintRequester();
}
