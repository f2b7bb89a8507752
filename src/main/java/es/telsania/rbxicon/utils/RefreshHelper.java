/*
 * Tracks which screen ids are marked for refresh. Callers add an id, check it with contains and
 * remove it when done, and duplicate ids count once.
 */
package es.telsania.rbxicon.utils;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

import java.util.HashSet;
import java.util.Set;

@EBean(scope = Scope.Singleton)
public class RefreshHelper {
	
	Set<String> screens = new HashSet<String>();

	public void addScreenToRefresh(String screenId) {
		screens.add(screenId);
	}
	
	public void clear() {
		screens.clear();
	}
	
	public void removeScreen(String screenId) {
		screens.remove(screenId);
	}
	
	public boolean contains(String screenId) {
		return screens.contains(screenId);
	}
	
}
