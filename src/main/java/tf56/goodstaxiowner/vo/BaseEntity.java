package tf56.goodstaxiowner.vo;

import java.io.Serializable;

/**
 * The base of the request holders that are kept and passed between screens.
 */
public class BaseEntity implements Serializable {
}
