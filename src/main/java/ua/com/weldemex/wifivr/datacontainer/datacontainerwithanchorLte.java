/*
 * Declares an empty class with no fields or methods.
 */
package ua.com.weldemex.wifivr.datacontainer;

public class datacontainerwithanchorLte {
}
