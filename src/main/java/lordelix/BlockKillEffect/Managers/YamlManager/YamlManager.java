/*
 * Wraps creating, loading and saving the plugin's YAML configuration files. CreateYaml makes an
 * empty file only when none exists yet. SaveYaml reports failure by returning the exception text
 * instead of throwing, and returns null on success.
 */
package lordelix.BlockKillEffect.Managers.YamlManager;

import java.io.File;
import java.io.IOException;

import lordelix.BlockKillEffect.BlockKillEffect;

import org.bukkit.configuration.file.YamlConfiguration;

public class YamlManager {
	private BlockKillEffect BKE;
	public YamlManager(BlockKillEffect BKE) {this.BKE = BKE;}

	public void CreateYaml(File Path){
		if(!Path.exists()){
			try {
				Path.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	public YamlConfiguration GetYaml(File Path){
		return YamlConfiguration.loadConfiguration(Path);
	}
	public String SaveYaml(YamlConfiguration Yaml,File Path){
		try {
			Yaml.save(Path);
		} catch (IOException e) {
			return e.toString();
		}
		return null;
	}

	/**
	 * The passed configuration is not used; a fresh one is loaded from the file, so callers must
	 * keep the returned object.
	 */
	public YamlConfiguration ReloadYaml(YamlConfiguration Yaml,File Path){
		return YamlConfiguration.loadConfiguration(Path);
	}

}
