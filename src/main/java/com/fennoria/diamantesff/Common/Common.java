/*
 * String constants shared across the app, mostly database node names; "Usuarios" is the same node
 * the fragments read user data from.
 */
package com.fennoria.diamantesff.Common;

public class Common {
    public static final String NODO_SORTEOS = "Sorteos";
    public static final String NODO_MONTOS = "Montos";
    public static final String NODO_SOLICITUDES = "Solicitudes";
    public static final String MOBILE_NUMBER = "900000001";
    public static final String USERS = "Usuarios";

}
