package app.devicelist.sn;

import dagger.Component;
import launch.data.repository.LaunchRepository;

/**
 * Injects the device list with its presenter and the server's API.
 */
@Component(dependencies = LaunchRepository.class, modules = SnListModule.class)
public interface SnListComponent {
    /**
     * The fragment's members come from SnListModule and LaunchRepository.
     */
    void inject(SnListFragment fragment);
}
